/*
 * Base for the native express ads of one source: subclasses load an ad or take a bid ad, build
 * expressView and report the outcome through notifyLoadResult. That outcome reaches the load
 * result listener if one is set. Shared state, such as params, the game's listener, the report
 * info and the show start time, is held here for subclasses.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.callback.LoadResultListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.LoadResult;

/** One ad network's native express ad: loads (or takes a bid ad), makes its view and tells how the load ended. */
public abstract class BaseNativeExpressAd {
    public static class ReportInfo {
        public String token;
        public String requestId;
        public String positionId;
    }

    protected Context context;
    protected AdParams params;
    /**
     * Kept as Object, so subclasses cast it before calling listener methods.
     */
    protected Object listener;
    protected VivoNativeExpressView expressView;
    protected final ReportInfo reportInfo = new ReportInfo();
    protected boolean isBidding;
    protected long showStartTime;
    private LoadResultListener loadResultListener;

    public BaseNativeExpressAd(Context context, AdParams params) {
        this.context = context;
        this.params = params;
        // A null params leaves the position id null instead of failing.
        reportInfo.positionId = params == null ? null : params.getPositionId();
    }

    /** The game's listener (a UnifiedVivoNativeExpressAdListener). */
    public void setAdListener(UnifiedVivoNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setLoadResultListener(LoadResultListener loadResultListener) {
        this.loadResultListener = loadResultListener;
    }

    public VivoNativeExpressView getExpressView() {
        return expressView;
    }

    public void notifyLoadResult(LoadResult result) {
        if (loadResultListener != null) {
            loadResultListener.onLoadResult(result);
        }
    }

    /** The asked width in dp as pixels; 0 when none is asked. */
    public int toExpressViewWidth(Context context, int widthDp) {
        // Example: 300 dp becomes dp2px(context, 300); 0 or a negative width gives 0.
        return widthDp > 0 ? DisplayUtils.dp2px(context, widthDp) : 0;
    }

    public abstract void loadAd();

    public abstract void loadBidAd(AdInfo adInfo, long showStartTime);

    public void setShowStartTime(long showStartTime) {
        this.showStartTime = showStartTime;
    }

    /**
     * Empty by default, like createExpressView; subclasses override them as needed.
     */
    public void setAdTransIds(String adTransIds) {
    }

    public void createExpressView() {
    }
}
