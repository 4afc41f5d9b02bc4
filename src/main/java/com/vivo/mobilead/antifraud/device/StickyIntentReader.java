/*
 * Reads five integer extras from the current sticky broadcast for a decoded action, using the
 * application context in AppContextHolder, and returns them under five decoded keys. A null
 * context, no matching sticky broadcast, or an exception while reading gives an empty map. Each
 * put is guarded on its own, and a failure returns the entries added up to that point.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import shield.strings.codec.runtime.decoders.AdMediator;
import shield.strings.codec.runtime.decoders.StringDecoder3;

/**
 * 粘性广播整型附加值收集类
 */
public final class StickyIntentReader {

    public static Map<String, Integer> readIntExtras() {
        Map<String, Integer> map = new HashMap<>();
        Context context = AppContextHolder.context;
        if (context == null) {
            return map;
        }
        int firstExtra;
        int secondExtra;
        int thirdExtra;
        int fourthExtra;
        int fifthExtra;
        try {
            // 传入 null 接收器，只读取当前的粘性广播
            Intent intent = context.registerReceiver(null, new IntentFilter(AdMediator.timer(new byte[]{}, 93)));
            if (intent == null) {
                return map;
            }
            firstExtra = intent.getIntExtra(AdMediator.timer(new byte[]{}, 183), 0);
            secondExtra = intent.getIntExtra(StringDecoder3.decode(new byte[]{}, 10), 0);
            // Unlike the other extras, which fall back to 0 when absent, this one falls back to
            // 100.
            thirdExtra = intent.getIntExtra(StringDecoder3.decode(new byte[]{}, 76), 100);
            fourthExtra = intent.getIntExtra(AdMediator.timer(new byte[]{}, 253), 0);
            fifthExtra = intent.getIntExtra(AdMediator.timer(new byte[]{}, 229), 0);
        } catch (Exception e) {
            return map;
        }
        // Keys are decoded only after all five extras were read, so the map is filled only when
        // the whole read succeeded.
        String firstKey = StringDecoder3.decode(new byte[]{}, 201);
        try {
            map.put(firstKey, firstExtra);
        } catch (Exception e1) {
            return map;
        }
        String secondKey = StringDecoder3.decode(new byte[]{}, 225);
        try {
            map.put(secondKey, secondExtra);
        } catch (Exception e2) {
            return map;
        }
        String thirdKey = StringDecoder3.decode(new byte[]{}, 154);
        try {
            map.put(thirdKey, thirdExtra);
        } catch (Exception e3) {
            return map;
        }
        String fourthKey = AdMediator.timer(new byte[]{}, 110);
        try {
            map.put(fourthKey, fourthExtra);
        } catch (Exception e4) {
            return map;
        }
        String fifthKey = StringDecoder3.decode(new byte[]{}, 159);
        try {
            map.put(fifthKey, fifthExtra);
        } catch (Exception e5) {
            //ignore
        }
        return map;
    }

}
