/*
 * Loads, shows and closes vivo floating icon ads for the mediation. Each icon is kept in a sparse
 * array under its AdInfo's id, and it reports its life events back on that AdInfo. Once an icon
 * reports ready, later loadIconAD calls are parked as a single pending request, and closeIconAd
 * starts that request after closing the held icon. openIconAd shows a held icon at the position
 * taken from the ad's params. The openADed flag decides whether a later SDK failure counts as a
 * show failure or a load failure.
 */
package ad.sdk.icon.core;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.util.app.lifecycle.ActivityTracker;
import ad.util.util.core.core.StringDecoder;
import ad.util.util.core.core.TextDecoder;
import ad.sdk.util.core.log.Logger;

public class VivoIconAgent {

    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    /**
     * Holds the icons created by loadIconAD, keyed by AdInfo id; a second load under the same id
     * replaces the earlier entry.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    /**
     * The one load request parked while canLoadIconAD is false; a newer parked request overwrites
     * an older one.
     */
    private AdInfo tADParam;
    private static final String TAG = null;
    /**
     * canLoadIconAD turns false when an icon reports ready, and true again on close, on timeout
     * clear, or on a failure after show. openADed is true from openIconAd until close or failure.
     */
    private boolean canLoadIconAD = true, openADed;

    /**
     * Destroys and forgets the icon without reporting close or starting the parked request; an id
     * with no held icon does nothing.
     */
    public void clearTimeOutAd(final AdInfo adParam) {
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adParam.getAdId());
        if (unifiedVivoFloatIconAd != null) {
            unifiedVivoFloatIconAd.destroy();
            iconAdArray.remove(adParam.getAdId());
            canLoadIconAD = true;
        }
    }

    public void closeIconAd(final AdInfo adParam) {

        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adParam.getAdId());


        // Close is reported before the icon is destroyed; an id with no held icon is reported as
        // an error instead.
        if (unifiedVivoFloatIconAd != null) {
            adParam.reportClose();
            unifiedVivoFloatIconAd.destroy();
            iconAdArray.remove(adParam.getAdId());
            canLoadIconAD = true;

            // load the pending ad, if any
            if (tADParam != null) {
                AdInfo tmpData = tADParam;
                // The slot is emptied first so this request is not loaded a second time on the
                // next close.
                tADParam = null;
                loadIconAD(tmpData);
            }

        } else {
            adParam.reportError(StringDecoder.decode(new byte[]{}, 218),
                    StringDecoder.decode(new byte[]{}, 41), "", "");
        }

    }

    public void loadIconAD(final AdInfo adParam) {

        // Loading is blocked only after an icon has reported ready, so each call made before that
        // creates its own icon.
        if (!canLoadIconAD) {
            tADParam = adParam;
            return;
        }
        AdParams adParams = new AdParams.Builder(adParam.getCodeId()).build();
        // The icon is built on the tracker's current activity, not on the activity later passed to
        // openIconAd.
        UnifiedVivoFloatIconAd iconAD = new UnifiedVivoFloatIconAd(ActivityTracker.getContext()
                .getActivity(), adParams, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                Logger.log(TextDecoder.decode(new byte[]{}, 202),
                        StringDecoder.decode(new byte[]{}, 254) + adParam.getAdId());
                // Further loads stay parked until this icon is closed, cleared, or fails after
                // being shown.
                canLoadIconAD = false;
                adParam.reportLoadSuccess();
                adParam.reportReady();
            }


            @Override
            public void onAdShow() {
                Logger.log(TextDecoder.decode(new byte[]{}, 209),
                        StringDecoder.decode(new byte[]{}, 158));
                adParam.reportShow();
                adParam.reportShowDone();
            }

            @Override
            public void onAdClick() {
                Logger.log(StringDecoder.decode(new byte[]{}, 124),
                        TextDecoder.decode(new byte[]{}, 229));
                adParam.reportClick();
            }

            @Override
            public void onAdClose() {
                Logger.log(StringDecoder.decode(new byte[]{}, 98),
                        StringDecoder.decode(new byte[]{}, 247));
                // Cleared first so that no later failure callback is taken as a show failure.
                openADed = false;
                closeIconAd(adParam);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.log(StringDecoder.decode(new byte[]{}, 19),
                        TextDecoder.decode(new byte[]{}, 43) + vivoAdError.getCode() +
                                TextDecoder.decode(new byte[]{}, 204) + vivoAdError.getMsg());
                // After this, closeIconAd and openIconAd for this id find no icon and report
                // errors.
                iconAdArray.remove(adParam.getAdId());

                // a failure after showing counts as a show error, otherwise as a load failure
                if (openADed) {
                    openADed = false;
                    // Only a failure after show re-enables loading; a load failure leaves
                    // canLoadIconAD as it was.
                    canLoadIconAD = true;
                    adParam.reportShowFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());
                    adParam.reportClose();
                } else
                    adParam.reportLoadFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());
            }
        });
        iconAdArray.put(adParam.getAdId(), iconAD);
        iconAD.loadAd();
    }


    public void onDestroy() {
        // Destroys every held icon; the flags and parked request are left as they are, so loads
        // stay blocked if an icon had reported ready.
        for (int i = 0; i < iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.valueAt(i);
            if (unifiedVivoFloatIconAd != null) {
                unifiedVivoFloatIconAd.destroy();
            }
        }
        iconAdArray.clear();
    }

    public void openIconAd(final AdInfo adParam, AdScreen adContext) {

        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adParam.getAdId());

        // The checks run in this order, and each failure reports an error and returns before
        // anything is shown.
        if (adContext == null) {
            adParam.reportError(StringDecoder.decode(new byte[]{}, 105),
                    TextDecoder.decode(new byte[]{}, 236), "", "");
            return;
        }
        if (adContext.getActivity() == null) {
            adParam.reportError(StringDecoder.decode(new byte[]{}, 126),
                    TextDecoder.decode(new byte[]{}, 174), "", "");
            return;
        }
        if (unifiedVivoFloatIconAd == null) {
            adParam.reportError(StringDecoder.decode(new byte[]{}, 46),
                    TextDecoder.decode(new byte[]{}, 59), "", "");
            return;
        }

        // missing values fall back to -2 (WRAP_CONTENT)
        String widthValue = adParam.getParam(StringDecoder.decode(new byte[]{}, 198));
        int width;
        if (widthValue.length() > 0) {
            // A non-numeric value makes Integer.parseInt throw NumberFormatException; the same
            // holds for height, x and y.
            width = Integer.parseInt(widthValue);
        } else {
            width = -2;
        }
        String heightValue = adParam.getParam(TextDecoder.decode(new byte[]{}, 101));
        int height;
        if (heightValue.length() > 0) {
            height = Integer.parseInt(heightValue);
        } else {
            height = -2;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        String xValue = adParam.getParam(StringDecoder.decode(new byte[]{}, 67));
        int x;
        if (xValue.length() > 0) {
            x = Integer.parseInt(xValue);
        } else {
            x = -2;
        }
        String yValue = adParam.getParam(StringDecoder.decode(new byte[]{}, 160));
        int y = -2;
        if (yValue.length() > 0) {
            y = Integer.parseInt(yValue);
        }
        layoutParams.setMargins(x, y, -1, -1);

        Logger.log(TextDecoder.decode(new byte[]{}, 235),
                StringDecoder.decode(new byte[]{}, 231) + adParam.getType() + StringDecoder.decode(new byte[]{}, 43) + x + TextDecoder.decode(new byte[]{}, 45) + y + TextDecoder.decode(new byte[]{}, 173) + width + TextDecoder.decode(new byte[]{}, 107) + height);

        // Set before showAd so that a failure raised during the show counts as a show failure.
        openADed = true;
        // Only x and y reach showAd; width, height and layoutParams go only as far as the log. For
        // example, x "30" and an empty y show the icon at (30, -2).
        unifiedVivoFloatIconAd.showAd(adContext.getActivity(), x, y);
    }
}
