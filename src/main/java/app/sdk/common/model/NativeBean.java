package app.sdk.common.model;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.util.app.lifecycle.ActivityTracker;

/** A loaded self-rendered native ad of the native agent: the game's request, the SDK's response and, for video, its video view. */
public class NativeBean {
    private final AdInfo adInfo;
    private final NativeResponse response;
    private final int imgType;
    private NativeVideoView videoView;

    public NativeBean(AdInfo adInfo, NativeResponse response, int imgType) {
        this.adInfo = adInfo;
        this.response = response;
        this.imgType = imgType;
        if (imgType == NativeResponse.IMAGE_TYPE_VIDEO && ActivityTracker.getContext().getApplication() != null) {
            videoView = new NativeVideoView(ActivityTracker.getContext().getApplication());
        }
    }

    public Object getResponse() {
        return response;
    }

    /** "video" for a video ad, else "image". */
    public String getMaterial() {
        return imgType == NativeResponse.IMAGE_TYPE_VIDEO ? "video" : "image";
    }

    public Object getVideoView() {
        return videoView;
    }
}
