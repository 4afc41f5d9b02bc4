package com.qq.e.comm.plugin.deviceid.collector;

import android.content.Context;

/** Reads one device id; an empty string when it can't be had. */
public abstract class IdCollector {

    public abstract String collect(Context context);
}
