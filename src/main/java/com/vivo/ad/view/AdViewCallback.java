package com.vivo.ad.view;

/** Receives an ad dialog's view events. */
public interface AdViewCallback {
}
