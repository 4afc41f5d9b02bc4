package ads.core.sdk.nativead.base;

import StringTable.sdk.ads.nativead.StringTable.AdEvent;

/** Told when a native ad view closes. */
public interface NativeCloseListener extends AdEvent {
}
