package com.vivo.google.android.exoplayer3.upstream;

/* Stand-in for vivo's bundled copy of the ExoPlayer media library (not available here): makes HTTP sources with a user agent. */
public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            @Override
            public String toString() {
                return "http source, agent " + userAgent;
            }
        };
    }
}
