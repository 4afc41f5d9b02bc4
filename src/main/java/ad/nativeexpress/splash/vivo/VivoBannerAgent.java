/*
 * Shows vivo banner ads at the bottom of the game screen. openBanner builds a UnifiedVivoBannerAd
 * with a 30-second refresh and starts loading; when the SDK delivers the banner view, the view is
 * saved, its internal layout is tightened, and it is added to the screen's content layout, centred
 * at the bottom. Banner views and SDK objects are kept in two maps under AdInfo.getAdId();
 * closeBanner and clearTimeOutAd remove the view, destroy the SDK object and clear both entries.
 * isBannerShowing is one flag for the whole agent, set on show and cleared by closeBanner.
 */
package ad.nativeexpress.splash.vivo;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.util.common.log.Logger;
import ad.nativeexpress.util.common.view.ViewUtils;
import ad.res.strings.table.codec.SecondaryStringDecoder;
import ad.res.strings.table.codec.StringDecoder;

public class VivoBannerAgent {
    private static final String AGENTNAME = null;
    private static final String TAG = null;
    /**
     * Banner views delivered by onAdReady, by ad id.
     */
    private SparseArray<View> bannerSparseArray = new SparseArray<>();
    /**
     * SDK banner objects created in openBanner, by ad id; they are destroyed on close or timeout.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();
    /**
     * Set by onAdShow and cleared by closeBanner; onAdClose only closes the banner while this is
     * true.
     */
    private boolean isBannerShowing;

    public VivoBannerAgent() {
    }

    public void loadBanner(final AdInfo activityLayouts) {
        // prepare is called before load; no SDK work happens here, because the SDK banner is
        // created in openBanner.
        activityLayouts.prepare();
        activityLayouts.load();
    }

    public void openBanner(final AdInfo activityLayouts, final AdScreen application) {
        AdParams.Builder builder = new AdParams.Builder(activityLayouts.getPosId());
        // The SDK refreshes the banner every 30 seconds.
        builder.setRefreshIntervalSeconds(30);
        UnifiedVivoBannerAd unifiedVivoBannerAd = new UnifiedVivoBannerAd(application.getActivity(), builder.build(),
                new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View bannerView) {
                Logger.log(StringDecoder.decode(new byte[]{}, 215), SecondaryStringDecoder.decode(new byte[]{}, 113));
                // Stored before reportReady so a close triggered from that callback can already
                // find the view.
                bannerSparseArray.put(activityLayouts.getAdId(), bannerView);
                activityLayouts.reportReady();
                if (application != null) {
                    // This walks the SDK's internal view tree by child index and casts; any
                    // mismatch throws, is caught and logged, and the banner is still added with
                    // the SDK's own layout.
                    try {
                        // 强制底部对齐，并减少底部白边
                        if (bannerView instanceof RelativeLayout) {
                            // Expected tree: RelativeLayout, then render container, banner
                            // container and logo container FrameLayouts, then a LinearLayout
                            // holding the logo.
                            RelativeLayout relativeLayout = (RelativeLayout) bannerView;
                            FrameLayout renderContainer = (FrameLayout) relativeLayout.getChildAt(0);
                            FrameLayout bannerContainer = (FrameLayout) renderContainer.getChildAt(0);
                            FrameLayout logoContainer = (FrameLayout) bannerContainer.getChildAt(0);
                            LinearLayout logoLayout = null;
                            if (logoContainer.getChildAt(0) instanceof LinearLayout) {
                                logoLayout = (LinearLayout) logoContainer.getChildAt(0);
                            }

                            // The layout is tightened only when the logo holder is a LinearLayout;
                            // otherwise the SDK's sizes stay.
                            if (logoLayout instanceof LinearLayout) {
                                // 将广告标识的底部边距设置为0
                                FrameLayout.LayoutParams slp = (FrameLayout.LayoutParams) logoLayout.getLayoutParams();

                                // 将renderContainer的高度设置为实际广告高度
                                ViewGroup.LayoutParams clp = renderContainer.getLayoutParams();
                                clp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                                // 将bannerContainer的高度设置为实际广告高度
                                ViewGroup.LayoutParams blp = bannerContainer.getLayoutParams();
                                blp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                                // 重新设置logoContainer的高度和底部边距
                                ViewGroup.LayoutParams llp = logoContainer.getLayoutParams();
                                llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                // Removing the logo container's bottom padding takes away the
                                // space under the ad.
                                logoContainer.setPadding(logoContainer.getPaddingLeft(), logoContainer.getPaddingTop(), logoContainer.getPaddingRight(), 0);

                                slp.gravity = Gravity.BOTTOM;
                                slp.bottomMargin = 0;
                                // setPadding works in pixels, so 10 pixels stay below the logo's
                                // content.
                                logoLayout.setPadding(logoLayout.getPaddingLeft(), logoLayout.getPaddingTop(), logoLayout.getPaddingRight(), 10);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // AdScreen.addView keeps layout params already on a view, so this wrap-content
                    // size and bottom-centre gravity are what the content layout receives.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    bannerView.setLayoutParams(layoutParams);

                    application.addView(bannerView, StringDecoder.decode(new byte[]{}, 160));
                }

            }

            @Override
            public void onAdShow() {
                Logger.log(SecondaryStringDecoder.decode(new byte[]{}, 224), SecondaryStringDecoder.decode(new byte[]{}, 223));
                // Set before the AdInfo is notified, so a close reached from those calls sees the
                // banner as showing.
                isBannerShowing = true;
                if (activityLayouts != null) {
                    // onShow is sent before reportShow.
                    activityLayouts.onShow();
                    activityLayouts.reportShow();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.log(StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 170) + vivoAdError);
                if (activityLayouts != null) {
                    // No map entry is removed here; the SDK object stays in mBannerSparseArray
                    // until closeBanner or clearTimeOutAd.
                    activityLayouts.onError(SecondaryStringDecoder.decode(new byte[]{}, 43), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdClick() {
                Logger.log(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 218));
                if (activityLayouts != null) {
                    activityLayouts.onClick();
                }
            }

            @Override
            public void onAdClose() {
                Logger.log(SecondaryStringDecoder.decode(new byte[]{}, 39), SecondaryStringDecoder.decode(new byte[]{}, 202));
                // A close is acted on only after the view was delivered and the banner was shown;
                // otherwise both maps are left unchanged.
                if (bannerSparseArray.get(activityLayouts.getAdId()) != null && isBannerShowing) {
                    closeBanner(activityLayouts);
                }
            }
        });
        mBannerSparseArray.put(activityLayouts.getAdId(), unifiedVivoBannerAd);
        unifiedVivoBannerAd.loadAd();
    }

    public void closeBanner(final AdInfo activityLayouts) {
        // The view is removed and onClose is sent only when a view was delivered; destroying the
        // SDK object below runs either way.
        if (bannerSparseArray.get(activityLayouts.getAdId()) != null) {
            View view = bannerSparseArray.get(activityLayouts.getAdId());
            bannerSparseArray.remove(activityLayouts.getAdId());
            ViewUtils.removeView(view);
            if (activityLayouts != null)
                activityLayouts.onClose();
        }
        UnifiedVivoBannerAd bannerAd = mBannerSparseArray.get(activityLayouts.getAdId());
        if (bannerAd != null) {
            bannerAd.destroy();
            mBannerSparseArray.remove(activityLayouts.getAdId());
        }
        // Cleared even when nothing was found for this ad id.
        isBannerShowing = false;
    }

    /**
     * Unlike closeBanner, this sends no onClose and leaves isBannerShowing as it is; both entries
     * are dropped whether or not they existed.
     */
    public void clearTimeOutAd(final AdInfo activityLayouts) {
        int posid = activityLayouts.getAdId();
        UnifiedVivoBannerAd previousAd = mBannerSparseArray.get(posid);
        if (previousAd != null) {
            previousAd.destroy();
        }
        // Remove any banner view still held for this ad
        View view = bannerSparseArray.get(posid);
        if (view != null) {
            ViewUtils.removeView(view);
        }
        mBannerSparseArray.remove(posid);
        bannerSparseArray.remove(posid);
    }

    public void loadOfferWall(final AdInfo activityLayouts) {
    }

    public void openOfferWall(final AdInfo activityLayouts) {
    }
}
