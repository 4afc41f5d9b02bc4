package com.qq.e.base;

/** Stand-in for the GDT ad SDK's marker of its in-app activities. */
public interface IInApp {
}
