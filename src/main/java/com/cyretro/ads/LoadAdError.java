package com.cyretro.ads;

/** An ad load error reported to the engine's scripts. */
public class LoadAdError {
}
