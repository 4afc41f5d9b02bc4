package com.vivo.google.android.exoplayer3.upstream;

/* Stand-in for vivo's bundled copy of the ExoPlayer media library (not available here): a source of media bytes. */
public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
