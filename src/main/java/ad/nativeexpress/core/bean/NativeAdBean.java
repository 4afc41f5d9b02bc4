/*
 * Holds one self-rendered native ad: the SDK response and the display fields set through setters.
 * The icon is fetched asynchronously through ImageLoader. The video events of the ad go to the
 * owning NativeAdRequest, which getAdListener returns.
 */
package ad.nativeexpress.core.bean;

import android.app.Application;
import android.graphics.Bitmap;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import ad.nativeexpress.base.core.ad.ImageLoader;
import ad.nativeexpress.core.base.NativeAdRequest;

/** A loaded self-rendered native ad as the game shows it: texts, images, icon, ad mark and, for video, its video view. */
public class NativeAdBean {
    /** Hears the video events of the bean's ad. */
    public interface AdListener {
        void onVideoAdComplete();

        void onAdError(int code, String message);

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoLoad();

        void onVideoAdStartPlay();
    }

    /** Hears whether the bean's view is on screen. */
    public interface VideoListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Used as the context for icon downloads.
     */
    private final Application application;
    /**
     * The owning request, which also receives the video events because it implements AdListener.
     */
    private final NativeAdRequest request;
    private NativeResponse response;
    private String title;
    private String desc;
    private String buttonText;
    private String typeText;
    private List<String> images;
    private Bitmap markImage;
    private Bitmap icon;
    private NativeVideoView videoView;
    private VideoListener videoListener;

    public NativeAdBean(Application application, NativeAdRequest request) {
        this.application = application;
        this.request = request;
    }

    public void bindResponse(NativeResponse response) {
        this.response = response;
    }

    public void setMarkImage(Bitmap markImage) {
        this.markImage = markImage;
    }

    /**
     * The icon field changes only when the download answers on the main thread; until then it
     * keeps its old value, and a failure sets it to null, so readers must allow for no icon.
     * Calling this again starts another download, and whichever answers last decides the icon.
     */
    public void loadIcon(String url) {
        ImageLoader.loadImage().download(application, url, new ImageLoader.Callback() {
            @Override
            public void onError(String loaded, String message) {
                icon = null;
            }

            @Override
            public void onSuccess(String loaded, Bitmap bitmap) {
                icon = bitmap;
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setVideoView(NativeVideoView videoView) {
        this.videoView = videoView;
    }

    public NativeVideoView getVideoView() {
        return videoView;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /** The game's request hears the video events of its ad. */
    public AdListener getAdListener() {
        return request;
    }
}
