/*
 * Takes the reward ad handed over through UnifiedVivoRewardVideoAd.showing and binds its ad and
 * listeners to a RewardVideoView2. It then forwards resume, pause, stop, back and destroy to that
 * view.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.mobilead.unified.base.view.reward.RewardVideoView2;

/** The screen of a reward video ad: hosts the SDK's reward video view and passes it the activity's lifecycle. */
public class RewardVideoActivity extends Activity {
    private RewardVideoView2 videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnifiedVivoRewardVideoAd ad = UnifiedVivoRewardVideoAd.showing;
        // Clearing the handoff means a recreated or second launch finds nothing and finishes at
        // once.
        UnifiedVivoRewardVideoAd.showing = null;
        if (ad == null) {
            finish();
            return;
        }
        videoView = new RewardVideoView2(this);
        videoView.bindAdInfo(ad.shownAd, null, ad.shownAd.getRequestId(), 0, 1);
        videoView.setMediaListener(ad.mediaListener);
        videoView.setRewardVideoAdListener(ad.listener);
        videoView.onAttach();
        setContentView(videoView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // videoView stays null when onCreate finished early, hence these checks.
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity by itself; the view handles
        // it.
        videoView.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.onDetach();
        }
    }
}
