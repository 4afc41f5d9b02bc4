package com.qq.e.comm.plugin.ad;

/** A click on an ad, handed through to the click-stat report. */
public class ClickInfo {
}
