package com.vivo.google.android.exoplayer3.upstream;

import android.content.Context;

/* Stand-in for vivo's bundled copy of the ExoPlayer media library (not available here): makes sources over the given network source factory. */
public class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory baseFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource.Factory baseFactory) {
        this.baseFactory = baseFactory;
    }

    @Override
    public DataSource createDataSource() {
        return baseFactory.createDataSource();
    }
}
