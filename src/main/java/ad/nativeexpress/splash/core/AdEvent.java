package ad.nativeexpress.splash.core;

import android.util.SparseArray;

import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import ad.nativeexpress.core.base.ActivityHolder;
import ad.nativeexpress.core.base.NativeAdRequest;
import ad.nativeexpress.core.bean.NativeAdBean;

/** The self-rendered native agent: asks the vivo SDK for a native ad; AdEvent$2 turns the result into a bean for the game. */
public class AdEvent {
    public SparseArray<NativeAdBean> mNativeBeans = new SparseArray<>();

    public void loadAD(NativeAdRequest request) {
        new VivoNativeAd(ActivityHolder.getActivity(), new NativeAdParams.Builder(request.getPosId()).build(),
                new AdEvent$2(this, request)).loadAd();
    }
}
