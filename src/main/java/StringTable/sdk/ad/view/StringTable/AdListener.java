package StringTable.sdk.ad.view.StringTable;

import StringTable.sdk.ad.base.AdData;
import StringTable.sdk.ads.nativead.StringTable.AdEvent;

/** A native ad view: shown, clicked and closed. */
public interface AdListener {
    void show(AdData data);

    void setAdEvent(AdEvent adEvent);

    void onClick();

    void close();
}
