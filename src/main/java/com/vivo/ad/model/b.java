package com.vivo.ad.model;

/**
 * The SDK's ad as the ad report (app.sdk.core.ad.core.AdMediator.reportAd) reads it: its key, its content,
 * two counts, a flag and two parts. The report is all that reads it.
 */
public interface b {
    /** The ad's key (the report keeps a value per key). */
    String L();

    /** The ad's content text. */
    String D();

    int n();

    int l();

    boolean e0();

    /** A part with its JSON text. */
    Part H();

    Part g();

    interface Part {
        /** The part as JSON text. */
        String s();

        String e();
    }
}
