/*
 * Turns stored native ad records into view objects and tracks them by ad id. dispatchNativeAd
 * looks up the stored data for an AdInfo and chooses a view from the ad's type and, for some
 * types, its style and open type. After a 200 ms delay, show installs a close listener, registers
 * the view under the ad id and loads it with limits. Two SparseArrays keyed by ad id hold the data
 * and the live views, and their put methods ignore negative ids. The close listener drops both
 * entries, or clears the single splash field when the id is -1.
 */
package ads.core.sdk.nativead.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jalradex.AdPopupActivity;

import java.util.List;

import ads.core.common.app.context.SdkContext;
import ads.core.common.base.util.AsyncRunner;
import ads.core.common.base.util.Logger;
import ads.core.sdk.data.AdInfo;
import ads.core.sdk.data.AdLimits;
import ads.core.sdk.data.NativeAdStore;
import ads.core.sdk.nativead.NativeAdData;
import ads.core.sdk.nativead.NativeAdParams;
import ads.core.sdk.nativead.base.BaseNativeView;
import ads.core.sdk.nativead.base.NativeCloseListener;
import ads.core.sdk.nativead.view.BasicMsgView;
import ads.core.sdk.nativead.view.CardMsgView;
import ads.core.sdk.nativead.view.DefaultLayoutMsgView;
import ads.core.sdk.nativead.view.EmbeddedAdView;
import ads.core.sdk.nativead.view.GroupLayoutMsgView;
import ads.core.sdk.nativead.view.LayoutFiveMsgView;
import ads.core.sdk.nativead.view.LayoutSixToEightMsgView;
import ads.core.sdk.nativead.view.LoggedMsgView;
import ads.core.sdk.nativead.view.NativeSplashView;
import ads.core.sdk.nativead.view.PairLayoutMsgView;
import ads.core.sdk.nativead.view.SingleLayoutMsgView;
import ads.support.text.codec.strings.StringDecoder3;
import ads.support.text.codec.strings.StringTable;

public class AdMediator {

    public String TAG =  StringDecoder3.decode(new byte[]{}, 115);

    /**
     * Holds the splash view from showNatSplash so that the next call can close it first; the close
     * listener sets it back to null for ad id -1.
     */
    private NativeSplashView nativeSplashView;
    /**
     * Ad data by ad id; putNativeData keeps the first entry stored for an id and ignores later
     * ones.
     */
    public SparseArray<NativeAdData> nativeDataArray = new SparseArray();
    /**
     * Live views by ad id, filled by show and emptied by each view's close listener.
     */
    private SparseArray<BaseNativeView> nativeViewArray = new SparseArray();

    // Picks the view implementation from the ad's style and open type.
    private BaseNativeView getMsgViewByOpentype(Context context, AdInfo adInfo, NativeAdParams limits) {
        // Style must be non-null, since equals is called on it in each branch below.
        String style = adInfo.getStyle();
        int openType = adInfo.getOpenType();
        BaseNativeView view = null;
        if (style.equals(StringTable.decode(new byte[]{}, 160))) {
            view = new BasicMsgView(context, limits);
        } else if (style.equals(StringDecoder3.decode(new byte[]{}, 132))) {
            view = new CardMsgView(context, limits);
        } else if (style.equals(StringTable.decode(new byte[]{}, 135))) {
            // For this style, open type 5 selects the five layout and 6 to 8 the six-to-eight
            // layout (for example 7 passes 7 > 5 && 7 < 9); any other value gets the default
            // layout.
            if (openType == 5) {
                view = new LayoutFiveMsgView(context, limits);
            } else if (openType > 5 && openType < 9) {
                view = new LayoutSixToEightMsgView(context, limits);
            } else {
                view = new DefaultLayoutMsgView(context, limits);
            }
        } else if (style.equals(StringTable.decode(new byte[]{}, 123))) {
            // Open types 16 to 18 share the group view, 27 depends on how many ads the store holds
            // for the code id, and any other value gets the single view.
            switch (openType) {
                case 16:
                case 17:
                case 18:
                    view = new GroupLayoutMsgView(context, limits);
                    break;
                case 27:
                    String codeId = adInfo.getExtra(StringTable.decode(new byte[]{}, 13));
                    List<AdInfo> msgList = NativeAdStore.getInstance().getAdList(codeId);
                    // Exactly two stored ads under a non-empty code id give the pair view, and
                    // fewer than two give the single view; any other case leaves view null, which
                    // the caller handles as a null view.
                    if (!TextUtils.isEmpty(codeId) && msgList != null && msgList.size() == 2) {
                        view = new PairLayoutMsgView(context, codeId);
                    } else if (msgList != null && msgList.size() < 2) {
                        view = new SingleLayoutMsgView(context, limits);
                    }
                    break;
                default:
                    view = new SingleLayoutMsgView(context, limits);
                    break;
            }
        } else if (style.equals(StringTable.decode(new byte[]{}, 208))) {
            view = new NativeSplashView(context, limits);
        } else if (style.equals(StringTable.decode(new byte[]{}, 16))) {
            // Here an activity is launched with the ad id instead of building a view, so null is
            // returned. NEW_TASK is required because dispatchNativeAd passes the Application
            // context, not an Activity.
            Intent intent = new Intent(context, AdPopupActivity.class);
            intent.putExtra(StringTable.decode(new byte[]{}, 86), adInfo.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return view;
    }

    private void show(final AdInfo activityLayouts, AdLimits limits, final BaseNativeView entries) {
        entries.setCloseListener(new NativeCloseListener() {
            @Override
            public void onClose() {
                // Ids of -1 are never stored because the put methods ignore negative ids, so for
                // them only the splash field is cleared; other negative ids reach the remove
                // methods, which find nothing.
                if (activityLayouts.getId() != -1) {
                    AdMediator.this.removeBaseNativeView(activityLayouts.getId());
                    AdMediator.this.removeNativeData(activityLayouts.getId());
                    return;
                }
                AdMediator.this.nativeSplashView = null;
            }
        });
        putBaseNativeView(activityLayouts.getId(), entries);
        // Limits passed by the caller take priority; null means the store's limits for this ad are
        // used.
        if (limits != null) {
            entries.loadAd(limits);
        } else {
            entries.loadAd(NativeAdStore.getInstance().getLimits(activityLayouts));
        }
    }

    /**
     * Passes the given AdInfo to update on the stored record even when no view exists; returns
     * true only when both the stored record and a live view are found and the view is closed.
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {
        AdInfo oadData = NativeAdStore.getInstance().findAdInfo(adInfo.getId());
        if (oadData != null) {
            oadData.update(adInfo);
            BaseNativeView uts = this.nativeViewArray.get(adInfo.getId());
            if (uts != null) {
                uts.close();
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the data array in order, closes the first ad whose posId matches and that has a live
     * view, then returns, so at most one ad closes per call. Any exception is logged and ends the
     * scan.
     */
    public void closeNativeAD(String posId) {
        int i = 0;
        while (i < this.nativeDataArray.size()) {
            try {
                AdInfo activityLayouts = this.nativeDataArray.valueAt(i).getAdInfo();
                Logger.debug(StringDecoder3.decode(new byte[]{}, 202), StringTable.decode(new byte[]{}, 37) + activityLayouts.getPosId());
                if (TextUtils.equals(activityLayouts.getPosId(), posId) && this.nativeViewArray.get(activityLayouts.getId()) != null) {
                    Logger.info(StringDecoder3.decode(new byte[]{}, 162), StringTable.decode(new byte[]{}, 32) + activityLayouts.getId());
                    closeNativeAdById(activityLayouts.getId());
                    return;
                }
                i++;
            } catch (Exception e) {
                Logger.error(StringDecoder3.decode(new byte[]{}, 128), StringDecoder3.decode(new byte[]{}, 225), e);
                return;
            }
        }
    }

    /**
     * Unknown or negative ids do nothing, because getBaseNativeViewById returns null for them.
     */
    public void closeNativeAdById(int adId) {
        BaseNativeView uts = getBaseNativeViewById(adId);
        if (uts != null) {
            uts.close();
        }
    }

    public boolean dispatchNativeAd( final AdInfo activityLayouts, final AdLimits limits) {
        Logger.verbose(this.TAG, StringTable.decode(new byte[]{}, 185) + activityLayouts.getId());
        String type = activityLayouts.getType();
        NativeAdData jsonList = NativeAdStore.getInstance().getAdModel(activityLayouts);
        Application application = SdkContext.getInstance().getApplication();
        // The cast needs the stored model to be a NativeAdParams; a null result passes the cast
        // and is rejected just below.
        NativeAdParams authenticationLimits = (NativeAdParams) jsonList;
        String codeId = activityLayouts.getPlacement();
        if (jsonList == null) {
            Logger.verbose(this.TAG, StringTable.decode(new byte[]{}, 203));
            return false;
        }
        // The type is mapped to kind 0, 1 or 2 by three string constants; any other type keeps -1
        // and fails in the last branch.
        int kind = -1;
        if (type.equals(StringTable.decode(new byte[]{}, 227))) {
            kind = 0;
        } else if (type.equals(StringDecoder3.decode(new byte[]{}, 180))) {
            kind = 1;
        } else if (type.equals(StringDecoder3.decode(new byte[]{}, 239))) {
            kind = 2;
        }
        BaseNativeView uts;
        if (kind == 0) {
            // For kind 0, every style except one gets a LoggedMsgView, with log entries written
            // before and after it is built; that one style goes through getMsgViewByOpentype.
            if (!activityLayouts.getStyle().equals(StringDecoder3.decode(new byte[]{}, 26))) {
                activityLayouts.setLog(StringDecoder3.decode(new byte[]{}, 172), activityLayouts.getExtra(StringTable.decode(new byte[]{}, 19)));
                uts = new LoggedMsgView(application, authenticationLimits);
                activityLayouts.setLog(StringTable.decode(new byte[]{}, 252), StringTable.decode(new byte[]{}, 254));
            } else {
                uts = getMsgViewByOpentype(application, activityLayouts, authenticationLimits);
            }
        } else if (kind == 1) {
            uts = new NativeSplashView(application, authenticationLimits);
        } else if (kind == 2) {
            uts = getMsgViewByOpentype(application, activityLayouts, authenticationLimits);
            // A null view counts as success only for this one style; any other null view reaches
            // the failure branch below, which drops the ad data.
            if (uts == null && StringTable.decode(new byte[]{}, 232).equals(activityLayouts.getStyle())) {
                return true;
            }
        } else {
            activityLayouts.setError(StringDecoder3.decode(new byte[]{}, 136), StringTable.decode(new byte[]{}, 181) + codeId);
            Logger.verbose(this.TAG, StringDecoder3.decode(new byte[]{}, 182) + codeId);
            removeNativeData(activityLayouts.getId());
            return false;
        }
        if (uts == null) {
            activityLayouts.setError(StringDecoder3.decode(new byte[]{}, 244), StringTable.decode(new byte[]{}, 15));
            Logger.verbose(this.TAG, StringDecoder3.decode(new byte[]{}, 26));
            removeNativeData(activityLayouts.getId());
            return false;
        }
        final BaseNativeView entries2 = uts;
        // The view is registered only when the delayed show runs, so for 200 ms after this returns
        // true, getBaseNativeViewById for this id still returns null.
        AsyncRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdMediator.this.show(activityLayouts, limits, entries2);
            }
        }, 200L);
        return true;
    }

    public void eventCallBack(int id, int motifId, Object boolValue) {
        // Only motifId 1 is acted on, forwarded as a click to the view stored under id.
        BaseNativeView uts = this.nativeViewArray.get(id);
        if (motifId == 1) {
            uts.onClick();
        }
    }

    /**
     * Negative ids return null without a lookup, and ids that were never stored also return null.
     */
    public BaseNativeView getBaseNativeViewById( int adId) {
        BaseNativeView uts = null;
        if (adId >= 0) {
            uts = this.nativeViewArray.get(adId);
        }
        return uts;
    }

    public Object getNativeDataById(int adId) {
        NativeAdData jSONObject = null;
        if (adId >= 0) {
            jSONObject = this.nativeDataArray.get(adId);
        }
        return jSONObject;
    }

    /**
     * Wraps the data in an EmbeddedAdView and shows it at once, without the 200 ms delay; any
     * Throwable, such as a failed cast of the data, gives false.
     */
    public boolean openEmbeddedAd( NativeAdData adInfo,  AdLimits limits) {
        try {
            show(adInfo.getAdInfo(), limits, new EmbeddedAdView(SdkContext.getInstance().getApplication(), (NativeAdParams) adInfo));
            return true;
        } catch ( Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int adId, BaseNativeView entries) {
        if (adId >= 0) {
            this.nativeViewArray.put(adId, entries);
        }
    }

    public void putNativeData(int adId, Object data) {
        // Data must be a NativeAdData because of the cast; a second put for an id that already has
        // data is ignored.
        if (adId >= 0 && this.nativeDataArray.get(adId) == null) {
            this.nativeDataArray.put(adId, (NativeAdData) data);
        }
    }

    public void removeBaseNativeView(int adId) {
        if (adId >= 0) {
            this.nativeViewArray.remove(adId);
        }
    }

    /**
     * Logs whether or not data was found; negative ids just reach the not-found log.
     */
    public void removeNativeData(int adId) {
        Logger.debug(this.TAG, StringDecoder3.decode(new byte[]{}, 170));
        if (this.nativeDataArray.get(adId) != null) {
            Logger.debug(this.TAG, StringDecoder3.decode(new byte[]{}, 224) + adId + StringTable.decode(new byte[]{}, 187) + this.nativeDataArray.size());
            this.nativeDataArray.remove(adId);
            Logger.debug(this.TAG, StringDecoder3.decode(new byte[]{}, 84) + this.nativeDataArray.size());
            return;
        }
        Logger.debug(this.TAG, StringDecoder3.decode(new byte[]{}, 203) + adId);
    }

    public void showNatSplash( NativeAdData activityLayouts) {
        // Only one splash view is kept at a time: the previous one is closed before the new one is
        // built and shown with the store's limits.
        if (this.nativeSplashView != null) {
            this.nativeSplashView.close();
        }
        AdInfo adInfo = activityLayouts.getAdInfo();
        this.nativeSplashView = new NativeSplashView(SdkContext.getInstance().getApplication(), (NativeAdParams) activityLayouts);
        show(adInfo, NativeAdStore.getInstance().getLimits(adInfo), this.nativeSplashView);
    }

    private BaseNativeView getMsgViewByOpentype(Context context,  List<AdInfo> list,  List<NativeAdParams> list2) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getStyle().equals(StringTable.decode(new byte[]{}, 74))) {
                return null;
            }
        }
        return null;
    }
}
