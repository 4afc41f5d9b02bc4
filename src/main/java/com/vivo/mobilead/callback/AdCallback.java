package com.vivo.mobilead.callback;

/** Receives an ad dialog's reports. */
public interface AdCallback {
}
