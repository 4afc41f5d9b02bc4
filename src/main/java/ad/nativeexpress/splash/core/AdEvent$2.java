/*
 * Receives native ad SDK callbacks for one NativeAdRequest and turns the first loaded response
 * into a NativeAdBean. onADLoaded fills the bean with title, description, icon, ad mark, button
 * text and media. What it sets depends on the response's material mode, and video playback events
 * are routed to the bean's own ad listener. The bean is then handed to the request's showAd and
 * stored in the outer AdEvent's mNativeBeans under the request's ad id. Show, click and no-ad
 * callbacks are forwarded straight to the same request.
 */
package ad.nativeexpress.splash.core;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import ad.base.base.core.core.StringDecoder;
import ad.base.base.core.core.TextDecoder;
import ad.nativeexpress.base.base.core.ContextHolder;
import ad.nativeexpress.base.core.ad.ImageLoader;
import ad.nativeexpress.base.core.log.Logger;
import ad.nativeexpress.core.base.ActivityHolder;
import ad.nativeexpress.core.base.NativeAdRequest;
import ad.nativeexpress.core.bean.NativeAdBean;

public class AdEvent$2 implements NativeAdListener {
	/**
	 * Outer AdEvent whose mNativeBeans map receives each bean that reached showAd.
	 */
	public final AdEvent this$0;
	/**
	 * The request being served; loading, showing, clicks and load failures are all reported back
	 * to it.
	 */
	public final NativeAdRequest val$activityLayouts;

	public AdEvent$2(AdEvent this$0, NativeAdRequest activityLayouts) {
		this.this$0 = this$0;
		this.val$activityLayouts = activityLayouts;
	}

	@Override
	public void onADLoaded(List<NativeResponse> data) {
		// Loading is dismissed before the null check, so it is hidden on both the success path and
		// the empty-list path.
		val$activityLayouts.dismissLoading();
		// Only the first response is used and any further entries are ignored; a null or empty
		// list falls to the else branch and reports an error.
		if(data != null && data.size() > 0) {
			NativeResponse response = data.get(0);
			NativeAdBean activityLayouts = new NativeAdBean(ActivityHolder.getActivity().getApplication(), val$activityLayouts);
			// The ad mark downloads asynchronously, so setMarkImage can run after showAd; if the
			// download fails, the bean simply has no mark image and only a log line is written.
			if(!TextUtils.isEmpty(response.getAdMarkUrl())) {
				ImageLoader.loadImage().download(ActivityHolder.getActivity().getApplication(), response.getAdMarkUrl(), new ImageLoader.Callback() {
					@Override
					public void onError(String s, String s1) {
						Log.e(StringDecoder.decode(new byte[]{}, 58), TextDecoder.decode(new byte[]{}, 234));
					}

					@Override
					public void onSuccess(String s, Bitmap bitmap) {
						activityLayouts.setMarkImage(bitmap);
					}
				});
			}

			String iconUrl = response.getIconUrl();
			if (iconUrl != null) {
				activityLayouts.loadIcon(iconUrl);
			}
			activityLayouts.bindResponse(response);

			activityLayouts.setTitle(response.getTitle());
			activityLayouts.setDesc(response.getDesc());
			// App status picks the button label: 1 and 0 each get their own text, and any other
			// value gets a third.
			int appStatus = response.getAPPStatus();
			switch (appStatus) {
				case 1:
					activityLayouts.setButtonText(TextDecoder.decode(new byte[]{}, 96));
					break;
				case 0:
					activityLayouts.setButtonText(StringDecoder.decode(new byte[]{}, 253));
					break;
				default:
					activityLayouts.setButtonText(StringDecoder.decode(new byte[]{}, 140));
					break;
			}
			val$activityLayouts.setAdListener(new AdEvent$2$2_(this));
			// The video listener is given the bean so playback events can reach it.
			activityLayouts.setVideoListener(new AdEvent$2$1_(this, activityLayouts));

			// Material mode 4 is handled as video, 1 as image content that must have URLs, and
			// anything else as content whose images are optional.
			switch (response.getMaterialMode()) {
				case 4:
					// video material
					if(response.getImgUrl() != null && response.getImgUrl().size() > 0 && response.getImgUrl().get(0) != null) {
						activityLayouts.setImages(response.getImgUrl());
					}
					activityLayouts.setTypeText(StringDecoder.decode(new byte[]{}, 79));
					// The video view is built on the application from ContextHolder rather than
					// the one from ActivityHolder used for the bean.
					NativeVideoView videoView = new NativeVideoView(ContextHolder.getContext().getApplication());
					activityLayouts.setVideoView(videoView);
					videoView.setMediaListener(new MediaListener() {
						@Override
						public void onVideoCached() {
							Logger.v(TextDecoder.decode(new byte[]{}, 137), TextDecoder.decode(new byte[]{}, 69));
						}

						@Override
						public void onVideoCompletion() {
							Logger.v(TextDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 236));
							// Each media event is forwarded only if the bean has an ad listener;
							// events arriving while none is set are logged and dropped.
							if(activityLayouts.getAdListener() != null) {
								activityLayouts.getAdListener().onVideoAdComplete();
							}
						}

						@Override
						public void onVideoError(VivoAdError vivoAdError) {
							Logger.v(StringDecoder.decode(new byte[]{}, 104), TextDecoder.decode(new byte[]{}, 37) + vivoAdError.getCode() + TextDecoder.decode(new byte[]{}, 201) + vivoAdError.getMsg());
							if(activityLayouts.getAdListener() != null) {
								activityLayouts.getAdListener().onAdError(vivoAdError.getCode(), vivoAdError.getMsg());
							}
						}

						@Override
						public void onVideoPause() {
							Logger.d(TextDecoder.decode(new byte[]{}, 2), TextDecoder.decode(new byte[]{}, 60));
							if(activityLayouts.getAdListener() != null) {
								activityLayouts.getAdListener().onVideoAdPaused();
							}
						}

						@Override
						public void onVideoPlay() {
							Logger.d(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 181));
							if(activityLayouts.getAdListener() != null) {
								activityLayouts.getAdListener().onVideoAdContinuePlay();
							}
						}

						@Override
						public void onVideoStart() {
							Logger.d(StringDecoder.decode(new byte[]{}, 229), TextDecoder.decode(new byte[]{}, 237));
							// Start produces two listener calls in this order: load, then
							// start-play.
							if(activityLayouts.getAdListener() != null) {
								activityLayouts.getAdListener().onVideoLoad();
								activityLayouts.getAdListener().onVideoAdStartPlay();
							}
						}
					});
					Logger.d(StringDecoder.decode(new byte[]{}, 62), TextDecoder.decode(new byte[]{}, 87) + val$activityLayouts.getAdId());
					val$activityLayouts.showAd(activityLayouts);
					break;
				case 1:
					// Image mode with no URLs fails the request and returns before the bean is put
					// into mNativeBeans.
					if(response.getImgUrl() == null || response.getImgUrl().size() <= 0) {
						val$activityLayouts.onAdFailed(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 59));
						return;
					}
					// Type text depends on the image count: one text for more than one image,
					// another for exactly one.
					if(response.getImgUrl().size() > 1) {
						activityLayouts.setTypeText(StringDecoder.decode(new byte[]{}, 60));
					} else if(response.getImgUrl().size() == 1) {
						activityLayouts.setTypeText(TextDecoder.decode(new byte[]{}, 37));
					}
					activityLayouts.setImages(response.getImgUrl());
					Logger.d(StringDecoder.decode(new byte[]{}, 161), TextDecoder.decode(new byte[]{}, 243) + val$activityLayouts.getAdId());
					val$activityLayouts.showAd(activityLayouts);
					break;
				default:
					// The request type can set a default type text, which the image-count checks
					// below overwrite when images exist.
					if(TextUtils.equals(val$activityLayouts.getType(), TextDecoder.decode(new byte[]{}, 148))) {
						activityLayouts.setTypeText(TextDecoder.decode(new byte[]{}, 12));
					}
					if(response.getImgUrl() != null && response.getImgUrl().size() > 0 && response.getImgUrl().get(0) != null) {
						if(response.getImgUrl().size() > 1) {
							activityLayouts.setTypeText(TextDecoder.decode(new byte[]{}, 248));
						} else if(response.getImgUrl().size() == 1) {
							activityLayouts.setTypeText(TextDecoder.decode(new byte[]{}, 125));
						}
						activityLayouts.setImages(response.getImgUrl());
					} else if(!TextUtils.equals(val$activityLayouts.getType(), StringDecoder.decode(new byte[]{}, 23))) {
						Logger.d(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 17));
						val$activityLayouts.onAdError(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 26), "", "");
						return;
					}
					Logger.d(TextDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 161) + val$activityLayouts.getAdId());
					val$activityLayouts.showAd(activityLayouts);
					break;
			}
			// Reached only by branches that called showAd, so responses rejected above never enter
			// the map.
			this$0.mNativeBeans.put(val$activityLayouts.getAdId(), activityLayouts);
		} else {
			Logger.d(TextDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 10));
			// Null or empty result: an error is reported with empty strings for the SDK code and
			// message, since there is no SDK error object here.
			val$activityLayouts.onAdError(StringDecoder.decode(new byte[]{}, 93), TextDecoder.decode(new byte[]{}, 220), "", "");
		}
	}

	@Override
	public void onAdShow(NativeResponse response) {
		Logger.i(TextDecoder.decode(new byte[]{}, 121), TextDecoder.decode(new byte[]{}, 5));
		// Forwards the exposure event to the request without inspecting the response.
		val$activityLayouts.onAdShow();
	}

	@Override
	public void onClick(NativeResponse response) {
		Logger.i(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 76));
		// Forwards the click to the request; the clicked response itself is not used.
		val$activityLayouts.onAdClick();
	}

	@Override
	public void onNoAD(AdError error) {
		Logger.i(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 96) + error.getErrorCode() + TextDecoder.decode(new byte[]{}, 227) + error.getErrorMsg());
		// The SDK's numeric error code is passed as a string together with its message, and the
		// second argument is left empty.
		val$activityLayouts.onAdError(TextDecoder.decode(new byte[]{}, 71), "", String.valueOf(error.getErrorCode()), error.getErrorMsg());
	}

}
