package com.vivo.google.android.exoplayer3.upstream;

/* Stand-in for vivo's bundled copy of the ExoPlayer media library (not available here): measures download speed; here it measures nothing. */
public class DefaultBandwidthMeter {
}
