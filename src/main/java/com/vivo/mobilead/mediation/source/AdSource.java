package com.vivo.mobilead.mediation.source;

/** The ad networks an ad can come from. */
public class AdSource {
    public static final int VIVO = 1;
    public static final int PANGLE = 2;
}
