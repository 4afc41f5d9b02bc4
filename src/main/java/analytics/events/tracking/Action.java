/*
 * A lazily created shared instance receives events through dispatch, which logs each one and, when
 * the layout equals one decoded constant and the map is non-null, increments counters in PrefStore
 * through the two update methods. After counting, the event is forwarded to the
 * AppointEventListener only if its layout appears in the list given to setLayouts. Forwarding
 * therefore needs setListener and setLayouts to have been called first.
 */
package analytics.events.tracking;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.events.util.ads.log.Logger;
import app.cache.worker.store.prefs.PrefStore;
import analytics.strings.strings.decoders.decoders.Cipher;
import analytics.strings.strings.decoders.decoders.StringDecoder;

public class Action {
    /**
     * Created on the first getInstance call and returned unchanged afterwards; being public, any
     * assignment replaces what later calls return.
     */
    public static Action entries;
    /**
     * Stays null until setLayouts receives a non-empty list, which is kept by reference rather
     * than copied.
     */
    public ArrayList<String> activityLayouts;
    public AdMediator.AppointEventListener application;

    public static Action getInstance() {
        if (entries == null) {
            entries = new Action();
        }

        return entries;
    }

    // Increments a stored counter keyed by a value of the event map, unless the checked value is empty or excluded
    public final void updateLayouts(HashMap<String, String> meta) {
        String description = Cipher.decode(new byte[]{}, 5) + meta;
        Logger.log(StringDecoder.decode(new byte[]{}, 133), description);

        String objectIds = meta.get(StringDecoder.decode(new byte[]{}, 15));
        String content = meta.get(StringDecoder.decode(new byte[]{}, 133));

        // TextUtils.isEmpty is true for both null and "", so a missing or empty value skips
        // counting.
        if (!TextUtils.isEmpty(content) &&
                !Cipher.decode(new byte[]{}, 247).equals(content)) {
            // The read defaults to 0, so the first counted event writes 1; a missing id makes Java
            // append the text null to the key.
            int updated = PrefStore.getInt(StringDecoder.decode(new byte[]{}, 229) + objectIds, 0);
            ++updated;
            PrefStore.putInt(StringDecoder.decode(new byte[]{}, 157) + objectIds, updated);
        }
    }

    // Increments a stored counter keyed by a value of the event map
    public final void updateEntries(HashMap<String, String> entry) {
        String details = Cipher.decode(new byte[]{}, 217) + entry;
        Logger.log(Cipher.decode(new byte[]{}, 137), details);

        String keyName = entry.get(StringDecoder.decode(new byte[]{}, 140));
        int updated = PrefStore.getInt(Cipher.decode(new byte[]{}, 111) + keyName, 0);
        ++updated;

        PrefStore.putInt(StringDecoder.decode(new byte[]{}, 60) + keyName, updated);
    }

    public void dispatch(String layout, HashMap<String, String> entry) {
        String description = StringDecoder.decode(new byte[]{}, 246) + layout +
                StringDecoder.decode(new byte[]{}, 133) + entry;

        Logger.log(Cipher.decode(new byte[]{}, 69), description);

        // Events with any other layout are only logged, never counted or forwarded.
        if (Cipher.decode(new byte[]{}, 177).equals(layout)) {
            if (entry != null) {
                updateEntries(entry);
                updateLayouts(entry);

                // Forward to the listener only for registered layouts
                if (activityLayouts != null) {
                    if (activityLayouts.contains(layout)) {
                        if (application != null) {
                            application.dispatch(layout, entry);
                        }
                    }
                }
            }
        }
    }

    public void setListener(AdMediator.AppointEventListener listener) {
        String description = StringDecoder.decode(new byte[]{}, 10) + listener;
        Logger.log(StringDecoder.decode(new byte[]{}, 122), description);

        // A null listener is ignored, so the previous one stays and cannot be cleared here.
        if (listener != null) {
            application = listener;
        }
    }

    public void setLayouts(ArrayList<String> layouts) {
        String description = Cipher.decode(new byte[]{}, 112) + String.valueOf(layouts);
        Logger.log(Cipher.decode(new byte[]{}, 219), description);

        // Null or empty lists are ignored, leaving the earlier list in place.
        if (layouts != null && layouts.size() > 0) {
            activityLayouts = layouts;
        }
    }
}
