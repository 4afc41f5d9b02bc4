package ad.nativeexpress.splash.core;

import ad.nativeexpress.core.bean.NativeAdBean;

/** AdEvent$2's video listener of a bean: the bean's video plays while its view is on screen. */
public class AdEvent$2$1_ implements NativeAdBean.VideoListener {
    public final AdEvent$2 this$1;
    public final NativeAdBean bean;

    public AdEvent$2$1_(AdEvent$2 this$1, NativeAdBean bean) {
        this.this$1 = this$1;
        this.bean = bean;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (bean.getVideoView() == null) {
            return;
        }
        if (visible) {
            bean.getVideoView().start();
        } else {
            bean.getVideoView().pause();
        }
    }
}
