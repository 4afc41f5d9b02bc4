/*
 * An abstract FrameLayout contract for a reward video screen. Callers attach the media and reward
 * listeners and bind the ad with its back URL, source, request type and sequence. They then
 * forward the activity's pause, resume, stop, destroy and back-press events. Each subclass decides
 * how every call is handled.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/** The screen of a reward video ad, as the reward ad's activity drives it. */
public abstract class BaseRewardView extends FrameLayout {
    public BaseRewardView(Context context) {
        super(context);
    }

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void bindAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String sourceAppend, int requestType, int adSequence);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onBackPressed();
}
