/*
 * Carries a type code and a key, either set directly or read from two intent extras. The type
 * defaults to 0 and the key to null when an extra is missing or the intent is null.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import guard.strings.codec.runtime.impl.AdMediator;
import guard.strings.codec.runtime.impl.StringDecoder3;

public class CacheMessage {
    public int type;
    public String key;

    public CacheMessage(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public CacheMessage(Intent intent) {
        if (intent != null) {
            type = intent.getIntExtra(StringDecoder3.decode(new byte[]{}, 6), 0);
            key = intent.getStringExtra(AdMediator.timer(new byte[]{}, 196));
        }
    }
}
