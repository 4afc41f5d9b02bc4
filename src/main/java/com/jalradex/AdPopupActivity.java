/*
 * Shows a full-screen native ad, chosen by an integer id from the launching intent, and keeps it
 * open until a 15-second countdown ends and a close button appears. onCreate reads the id, gets
 * the ad data from AdManager3, wraps it in an AdBridge and registers an AdHost. The host's show
 * callback places the rendered ad view and the bridge's own view into two containers.
 * startCountdown runs the timer and wires the close button, which closes the bridge, calls show on
 * the ad tracked under the same id and finishes.
 */
package com.jalradex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.widget.CountdownView;
import com.jh.gzdssjh.vivo.R;

import ads.core.sdk.nativead.NativeAdParams;
import sdk.ads.core.nativead.bridge.AdBridge;
import sdk.ads.core.manager.AdShowTracker;
import ad.banner.core.view.AdManager3;
import sdk.ads.base.support.util.AsyncRunner;
import sdk.ads.base.support.util.Logger;
import sdk.base.lib.text.codec.StringDecoder3;
import sdk.base.lib.text.codec.TextDecoder;
import sdk.ads.core.manager.AdHost;

public class AdPopupActivity extends Activity {

    public static final String TAG = AdPopupActivity.class.getSimpleName();
    public LinearLayout contentContainer;
    public LinearLayout fallbackContainer;
    public CountdownView countdownView;
    public ImageView closeButton;
    public int itemId;
    public NativeAdParams adModel;

    public AdBridge adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, StringDecoder3.decode(new byte[]{}, 187));
        this.setContentView(R.layout.up6);
        // A missing extra yields -1, which means there is no ad, so the activity ends before any
        // view lookup and later code can rely on a real id.
        itemId = getIntent().getIntExtra(StringDecoder3.decode(new byte[]{}, 226), -1);
        if (itemId == -1) {
            Logger.log(TAG, TextDecoder.decode(new byte[]{}, 125));
            finish();
            return;
        }
        adModel = (NativeAdParams) AdManager3.getInstance()
                .getNativeDataById(itemId);
        adapter = new AdBridge(this, adModel);
        contentContainer = (LinearLayout) findViewById(R.id.zs4);
        fallbackContainer = (LinearLayout) findViewById(R.id.yv2);
        countdownView = (CountdownView) findViewById(R.id.pvg);
        closeButton = (ImageView) findViewById(R.id.y4b);
        // The host gives the bridge this activity and receives finished ad views; each show call
        // clears both containers first, so repeated calls replace views rather than stacking them.
        adapter.setHost(new AdHost() {
            @Override
            public Activity getActivity() {
                return AdPopupActivity.this;
            }

            @Override
            public void show(View adView, String tag) {
                // An ad view without layout params gets match-parent FrameLayout params (-1, -1);
                // existing params are set back unchanged.
                ViewGroup.LayoutParams lp = adView.getLayoutParams();
                if (lp == null) {
                    adView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                } else {
                    adView.setLayoutParams(lp);
                }
                contentContainer.removeAllViews();
                contentContainer.addView(adView);
                fallbackContainer.removeAllViews();
                fallbackContainer.addView(adapter.getView());
            }
        });
        startCountdown();
    }

    @Override
    public void onBackPressed() {
    }

    public final void startCountdown() {
        // Swap the countdown for the close button once 15 seconds have passed.
        AsyncRunner.loaded(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        }, 15000L);
        countdownView.setVisibility(View.VISIBLE);
        // Deferred with post so the countdown starts from the view's message queue; both timers
        // use 15000 ms, so the close button appears as the countdown finishes.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                countdownView.start(15000L);
                countdownView.setStep(15L);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Setting adapter to null after the first click makes later taps do nothing,
                    // so close and the tracker call run once; any exception still finishes the
                    // activity.
                    if (adapter != null) {
                        adapter.close();
                        AdShowTracker.getInstance().getAd(itemId).show();
                        adapter = null;
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

            }
        });
    }

}
