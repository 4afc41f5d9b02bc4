package com.vivo.advv.vaf.virtualview.core;

/** An Android view that hosts a tree of virtual views. */
public interface IContainer {
    ViewBase getVirtualView();
}
