/*
 * Requests one express ad from the Pangle SDK and adapts its callbacks to this SDK's listener and
 * reporting. requestAd validates its inputs, builds an AdSlot from the params (auto-play, optional
 * bid token, width), and starts the load. On load it keeps the first ad, attaches
 * interactionListener and a dislike callback, then calls render. Success is reported only from
 * onRenderSuccess, while precondition, load, empty-list and render failures each produce an
 * unsuccessful result. createExpressView wraps the stored ad, so it depends on a completed load.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.mediation.source.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.codes.CodeTable;
import com.vivo.mobilead.unified.base.view.pangle.PangleNativeExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.LoadResult;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.PangleSdkHelper;

import java.util.List;

import stringcrypt.runtime.core.decoder.impl.AdMediator;
import stringcrypt.runtime.core.decoder.impl.StringDecoder3;

public class PangleNativeExpressAd extends BaseNativeExpressAd {

    /**
     * Set in onNativeExpressAdLoad, read by createExpressView, and destroyed on render failure.
     */
    private TTNativeExpressAd ttNativeExpressAd;

    public PangleNativeExpressAd(Context context, AdParams params) {
        super(context, params);
    }

    @Override
    public void createExpressView() {
        // Passes ttNativeExpressAd, which is still null if no ad has loaded yet.
        expressView = new PangleNativeExpressView(this.context, this.ttNativeExpressAd, this.reportInfo.token, this.reportInfo.requestId, this.reportInfo.positionId, this.isBidding);
    }

    @Override
    public void loadAd() {
        // A null token means no bid is attached to the slot.
        requestAd(null);
    }

    public void requestAd(String adTransIds) {
        // On any failed check the method returns before creating a request, so no request report
        // is sent.
        if (!PangleSdkHelper.isInitialized() || this.context == null ||
                this.params == null || TextUtils.isEmpty(this.params.getPositionId())) {
            notifyLoadResult(new LoadResult().setSource(AdSource.PANGLE).setCode(402114)
                    .setMessage(StringDecoder3.decode(new byte[0], 149)).setSuccess(false));
            return;
        }
        int videoPolicy = this.params.getVideoPolicy();
        // policy 0 auto-plays only on network type 100, policy 1 always
        boolean isAutoPlay = videoPolicy == 0 && NetUtils.getNetworkType(context) == 100 || videoPolicy == 1;
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(this.params.getPositionId())
                .setIsAutoPlay(isAutoPlay)
                .setAdCount(1);
        if (!TextUtils.isEmpty(adTransIds)) {
            adSlotBuilder.withBid(adTransIds);
        }
        final int width = this.params.getNativeExpressWidth();
        // A result of zero or less leaves the accepted size unset.
        int pxWidth = toExpressViewWidth(context, width);
        if (pxWidth > 0) {
            adSlotBuilder.setExpressViewAcceptedSize(pxWidth, 0);
        }
        TTAdNative mTTAdNative = PangleSdkHelper.getAdManager().createAdNative(context);
        mTTAdNative.loadNativeExpressAd(adSlotBuilder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // The load result carries the code mapped by CodeTable.resolveLevel, while the
                // report below keeps the raw SDK code i.
                notifyLoadResult(new LoadResult().setSource(AdSource.PANGLE).setCode(CodeTable.resolveLevel(i)).setMessage(s).setSuccess(false));
                AdReporter.reportLoadResult(reportInfo.positionId, reportInfo.requestId, AdMediator.timer(new byte[]{}, 25), reportInfo.token, 0, 1, 2, i, s, AdSource.PANGLE, isBidding);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null list, an empty list and a null first element all fall to the failure
                // branch with code 402114.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    ttNativeExpressAd = list.get(0);
                    // The listener is attached before render so the render success or failure
                    // callbacks reach interactionListener, which produces the final load result.
                    ttNativeExpressAd.setExpressInteractionListener(interactionListener);
                    bindDislike(ttNativeExpressAd);
                    ttNativeExpressAd.render();
                } else {
                    notifyLoadResult(new LoadResult().setSource(AdSource.PANGLE).setCode(402114)
                            .setMessage(StringDecoder3.decode(new byte[]{}, 115)).setSuccess(false));
                    AdReporter.reportLoadResult(reportInfo.positionId, reportInfo.requestId, StringDecoder3.decode(new byte[]{}, 175),
                            reportInfo.token, 0, 1, 2, 402114,
                            StringDecoder3.decode(new byte[]{}, 242), AdSource.PANGLE, isBidding);
                }
            }
        });
        // Runs right after the load call is issued, whatever its outcome.
        AdReporter.reportRequest(reportInfo.positionId, reportInfo.requestId, StringDecoder3.decode(new byte[]{}, 76), 1, 0, 1, AdSource.PANGLE, 1, isBidding);
    }

    @Override
    public void loadBidAd(AdInfo adInfo, long showStartTime) {
        // Without bidding info no request is made and the result fails with 402114.
        if (adInfo == null || adInfo.getBiddingInfo() == null) {
            notifyLoadResult(new LoadResult().setSource(AdSource.PANGLE).setMessage(AdMediator.timer(new byte[]{}, 22)).setCode(402114).setSuccess(false));
            return;
        }
        try {
            // Set before requestAd so the bid flag travels into the slot's reports and the created
            // view.
            this.isBidding = true;
            requestAd(adInfo.getBiddingInfo().getToken());
        } catch (Exception ignored) {
            notifyLoadResult(new LoadResult().setSource(AdSource.PANGLE).setMessage(StringDecoder3.decode(new byte[]{}, 46)).setCode(402114).setSuccess(false));
        }
    }

    private void bindDislike(TTNativeExpressAd ad) {
        // setDislikeCallback needs an Activity, so a non-Activity context simply gets no dislike
        // handling.
        if (ad == null || context == null || !(context instanceof Activity)) {
            return;
        }
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String s, boolean b) {
                // Picking a dislike reason is treated as closing the ad; expressView is null if
                // createExpressView has not run.
                if (listener != null) {
                    ((UnifiedVivoNativeExpressAdListener)listener).onAdClose(expressView);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            // The caller is notified only once expressView exists, but the click report is sent
            // either way.
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener)listener).onAdClick(expressView);
            }
            AdReporter.reportClick(StringDecoder3.decode(new byte[]{}, 198), String.valueOf(AdSource.PANGLE), reportInfo.token, reportInfo.requestId, reportInfo.positionId, 0, false, isBidding);
        }

        @Override
        public void onAdShow(View view, int i) {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener)listener).onAdShow(expressView);
            }
            // For example, a showStartTime of 5000 and a show at 7500 give a holdTime of 2500 ms.
            long holdTime = System.currentTimeMillis() - showStartTime;
            AdReporter.reportShow(AdMediator.timer(new byte[]{}, 98), String.valueOf(AdSource.PANGLE), reportInfo.token, reportInfo.requestId, reportInfo.positionId, holdTime, 0, isBidding);
        }


        @Override
        public void onRenderFail(View view, String s, int code) {
            // A render failure counts as a failed load, and the loaded ad is destroyed so it is
            // not shown.
            notifyLoadResult(new LoadResult().setSource(AdSource.PANGLE).setCode(CodeTable.resolveLevel(code)).setMessage(s).setSuccess(false));
            if(ttNativeExpressAd != null) {
                ttNativeExpressAd.destroy();
            }
            AdReporter.reportLoadResult(reportInfo.positionId, reportInfo.requestId, StringDecoder3.decode(new byte[]{}, 201),
                    reportInfo.token, 0, 1, 2, code, s, AdSource.PANGLE, isBidding);
        }

        @Override
        public void onRenderSuccess(View view, float v, float v2) {
            // This is the only place a successful load result is sent.
            notifyLoadResult(new LoadResult().setSource(AdSource.PANGLE).setSuccess(true));
            AdReporter.reportLoadResult(reportInfo.positionId, reportInfo.requestId, StringDecoder3.decode(new byte[]{}, 142),
                    reportInfo.token, 0, 1, 1, -10000, "", AdSource.PANGLE, isBidding);
        }

        @Override
        public void onAdDismiss() {
            // The SDK's dismiss is forwarded as a close, but only when expressView exists.
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener)listener).onAdClose(expressView);
            }
        }
    };

}
