package celb.work;

import java.util.EnumMap;

import celb.utils.MLog;

/** The ad types of one SKU (ad channel), each with its own state. */
public class Adpos {
    private final EnumMap<ADType, AdTypeImpl> impls = new EnumMap<>(ADType.class);

    public Adpos() {
        for (ADType type : ADType.values()) {
            impls.put(type, new AdTypeImpl(type));
        }
    }

    public AdTypeImpl getAdTypeImpl(ADType type) {
        return impls.get(type);
    }

    public static class AdTypeImpl {
        public final ADType type;
        // Set by the ad mediation once an ad of this type is loaded.
        public boolean ready;
        boolean showing;

        AdTypeImpl(ADType type) {
            this.type = type;
        }

        public boolean isReady() {
            return ready;
        }

        public void load() {
            // No ad mediation is joined yet, so the type stays not ready.
            MLog.info("Adpos", type + " load: no ad source");
        }

        public boolean show() {
            if (!ready) {
                MLog.info("Adpos", type + " not ready");
                return false;
            }
            ready = false;
            showing = true;
            return true;
        }

        public void hidden() {
            showing = false;
        }
    }
}
