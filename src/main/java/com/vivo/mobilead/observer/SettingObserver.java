/*
 * Responds to a content change by asking the StatsManager to send a request for the slot index and
 * setting key captured at construction, and logs an error instead when no manager was supplied.
 */
package com.vivo.mobilead.observer;

import android.database.ContentObserver;

import stringguard.runtime.codec.core.impl.StringDecoder3;

public class SettingObserver extends ContentObserver {
    private StatsManager listener;
    private int slotIndex;
    private String settingKey;

    public SettingObserver(StatsManager statsManager, int slotIndex, String settingKey) {
        // With a null Handler, onChange runs on the thread that delivers the notification rather
        // than on a chosen looper.
        super(null);
        this.listener = statsManager;
        this.slotIndex = slotIndex;
        this.settingKey = settingKey;
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean z) {
        if (this.listener != null) {
            this.listener.sendRequest(this.slotIndex, this.settingKey);
        } else {
            DebugLog.logError(StringDecoder3.decode(new byte[0], 100), StringDecoder3.decode(new byte[0], 133));
        }
    }
}
