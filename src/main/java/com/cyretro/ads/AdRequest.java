package com.cyretro.ads;

/** The ad request the engine's scripts build. */
public class AdRequest {
}
