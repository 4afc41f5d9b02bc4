/*
 * Gives the native ad views lookups over the native ad data array held by AdManager3's activity
 * layouts, keyed by ad id. It also builds the container to show in from the SDK core's current
 * activity.
 */
package ads.core.sdk.data;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ad.banner.core.view.AdManager3;
import ads.core.sdk.nativead.NativeAdData;
import sdk.core.common.common.ads.SdkCore;

/** The native ads held for the views (the dispatcher's data) and where they are shown: the current activity. */
public final class NativeAdStore {
    private static final NativeAdStore INSTANCE = new NativeAdStore();

    public static NativeAdStore getInstance() {
        return INSTANCE;
    }

    /**
     * The array is read fresh on each call, so lookups see it as AdManager3 holds it now; this
     * store keeps no list of its own.
     */
    private static SparseArray<NativeAdData> data() {
        return AdManager3.getInstance().activityLayouts.nativeDataArray;
    }

    // the ads held for a placement code
    public List<AdInfo> getAdList(String codeId) {
        List<AdInfo> list = new ArrayList<>();
        for (int i = 0; i < data().size(); i++) {
            AdInfo info = data().valueAt(i).getAdInfo();
            // TextUtils.equals treats two nulls as equal, so a null codeId matches ads whose
            // placement is null.
            if (TextUtils.equals(codeId, info.getPlacement())) {
                list.add(info);
            }
        }
        return list;
    }

    public AdLimits getLimits(AdInfo adInfo) {
        // adInfo is not used; with no current activity, the limits carry a null container, which
        // BaseNativeView.render refuses.
        Activity activity = SdkCore.instance().activity;
        return new AdLimits(activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content));
    }

    public AdInfo findAdInfo(int id) {
        NativeAdData model = data().get(id);
        // Returns null when no data is held under that id.
        return model == null ? null : model.getAdInfo();
    }

    public NativeAdData getAdModel(AdInfo adInfo) {
        return data().get(adInfo.getId());
    }
}
