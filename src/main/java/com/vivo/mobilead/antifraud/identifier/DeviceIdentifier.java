/*
 * Picks one IdProvider in the context constructor by matching the lowercased device manufacturer
 * against a chain of decoded substrings, then passes each getIdentifier call to that provider with
 * a fixed timeout. The provider is chosen once and kept in a field, so later calls reuse it. A
 * null context or an unmatched manufacturer leaves it null, and getIdentifier then returns the
 * empty string. A separate static helper reads five int extras from a sticky broadcast through the
 * context held in AppContextHolder and returns them in a map.
 */
package com.vivo.mobilead.antifraud.identifier;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import stringcodec.runtime.core.decode.support.AdMediator;
import stringcodec.runtime.core.decode.support.StringDecoder3;

public class DeviceIdentifier {

    private Context context;

    /**
     * Timeout in milliseconds, passed to the chosen provider's getIdentifier(long) on each call.
     */
    private static final long timeoutMillis = 150;

    private IdProvider provider;

    /**
     * Leaves context and provider null, so getIdentifier on such an instance always returns the
     * empty string.
     */
    public DeviceIdentifier() {

    }

    public DeviceIdentifier(Context context) {
        this.context = context;
        IdProvider selected = null;
        if (context != null) {
            String value = Build.MANUFACTURER.toLowerCase();
            // Branches are tested in order and the first contained substring wins, so a
            // manufacturer string matching two entries gets the earlier provider; reordering the
            // branches changes the result.
            if (value.contains(AdMediator.timer(new byte[]{}, 178))) {
                selected = new BinderIdProvider(context);
            } else if (value.contains(AdMediator.timer(new byte[]{}, 15))) {
                selected = new VendorProviderB(context);
            } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0x0b))) {
                selected = new VendorProviderC(context);
            } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0x07))) {
                selected = new ContentIdProvider(context);
            } else if (value.contains(AdMediator.timer(new byte[]{}, 233))) {
                selected = new VendorProviderE(context);
            } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0x55))) {
                selected = new VendorProviderF(context);
            } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0x3a))) {
                selected = new VendorProviderG(context);
            } else if (value.contains(AdMediator.timer(new byte[]{}, 1))) {
                selected = new VendorProviderH(context);
            } else if (value.contains(AdMediator.timer(new byte[]{}, 134))) {
                selected = new ContentProviderIdentifier(context);
            } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0xd3))) {
                selected = new ReflectionIdentifier(context);
            } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0x3c))) {
                selected = new IdentifierServiceClient(context);
            }
        }
        // Assigned only here, so the choice made at construction holds for the life of the
        // instance.
        provider = selected;
    }

    // Alternative manufacturer lookup; the constructor does not use it.
    private IdProvider selectProvider() {
        // Same chain shape as the constructor but with its own decoded keys; it returns a new
        // provider or null and does not touch the provider field.
        if (context == null) {
            return null;
        }
        IdProvider result = null;
        String value = Build.MANUFACTURER.toLowerCase();
        if (value.contains(StringDecoder3.decode(new byte[]{}, 0xd3))) {
            result = new BinderIdProvider(context);
        } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0xf1))) {
            result = new VendorProviderB(context);
        } else if (value.contains(AdMediator.timer(new byte[]{}, 131))) {
            result = new VendorProviderC(context);
        } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0x13))) {
            result = new ContentIdProvider(context);
        } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0x5a))) {
            result = new VendorProviderE(context);
        } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0xf0))) {
            result = new VendorProviderF(context);
        } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0x55))) {
            result = new VendorProviderG(context);
        } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0x64))) {
            result = new VendorProviderH(context);
        } else if (value.contains(AdMediator.timer(new byte[]{}, 117))) {
            result = new ContentProviderIdentifier(context);
        } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0x19))) {
            result = new ReflectionIdentifier(context);
        } else if (value.contains(StringDecoder3.decode(new byte[]{}, 0x8c))) {
            result = new IdentifierServiceClient(context);
        }
        return result;
    }

    // Reads five int extras from the sticky broadcast for the decoded action.
    public static Map<String, Integer> readStickyIntExtras() {
        Map<String, Integer> extras = new HashMap<>();
        Context appContext = AppContextHolder.context;
        // Without a stored application context, an empty map is returned.
        if (appContext == null) {
            return extras;
        }
        Intent stickyIntent = null;
        try {
            // Passing a null receiver registers nothing and just returns the current sticky Intent
            // for the action, or null if none has been sent.
            stickyIntent = appContext.registerReceiver(null, new IntentFilter(StringDecoder3.decode(new byte[]{}, 0x0c)));
            if (stickyIntent == null) {
                return extras;
            }
            int firstExtra = stickyIntent.getIntExtra(StringDecoder3.decode(new byte[]{}, 0x0f), 0);
            int secondExtra = stickyIntent.getIntExtra(StringDecoder3.decode(new byte[]{}, 0x90), 0);
            // Missing extras default to 0, except this one, which defaults to 100.
            int thirdExtra = stickyIntent.getIntExtra(AdMediator.timer(new byte[]{}, 19), 100);
            int fourthExtra = stickyIntent.getIntExtra(AdMediator.timer(new byte[]{}, 250), 0);
            int fifthExtra = stickyIntent.getIntExtra(AdMediator.timer(new byte[]{}, 226), 0);
            // Values go into the map only after all five reads finish, so an exception during the
            // reads returns an empty map.
            extras.put(StringDecoder3.decode(new byte[]{}, 0xba), firstExtra);
            extras.put(AdMediator.timer(new byte[]{}, 199), secondExtra);
            extras.put(StringDecoder3.decode(new byte[]{}, 0x7b), thirdExtra);
            extras.put(AdMediator.timer(new byte[]{}, 185), fourthExtra);
            extras.put(AdMediator.timer(new byte[]{}, 239), fifthExtra);

            return extras;

        } catch (Exception e) {
        }
        return extras;
    }

    public final String getIdentifier() {
        // A null provider means no manufacturer matched or no context was given.
        if (provider == null) {
            return "";
        }
        return provider.getIdentifier(timeoutMillis);
    }
}
