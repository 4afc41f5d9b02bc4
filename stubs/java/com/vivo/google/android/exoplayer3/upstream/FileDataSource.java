package com.vivo.google.android.exoplayer3.upstream;

/* Stand-in for vivo's bundled copy of the ExoPlayer media library (not available here): reads cached media from files. */
public class FileDataSource implements DataSource {
}
