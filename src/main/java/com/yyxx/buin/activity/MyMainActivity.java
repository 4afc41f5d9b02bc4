package com.yyxx.buin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import celb.work.AdManager;
import celb.work.SKUPlayerAcitvity;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.jh.gzdssjh.vivo.R;
import com.melvodor.auth.RealNameVerifier;
import com.midalio.AgreementActivity;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.ui.PrefManager;

import gameapi.AdMediator;
import sdk.core.common.ads.plugin.AppHooks;
import sdk.core.common.common.ads.SdkBootstrap;

/** The game's main activity: hosts the game, tells the SDK it is ready (before its create, so the plugins see it) and starts gameapi. */
public class MyMainActivity extends SKUPlayerAcitvity {
    public static MusicIcon MusicSwIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SdkBootstrap.onReady(this, AppHooks.attachHook.initConfig);
        super.onCreate(savedInstanceState);
        MusicSwIcon = new MusicIcon(new ImageView(this));
        mUnityPlayer.addView(MusicSwIcon.getView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        AdMediator.application = AdManager.instance();
        AdMediator.initProvider(getApplication());
        AdMediator.init(this);
        AdMediator.updateMusicIcon();
        askPrivacyConsent();
    }

    /**
     * The real-name check starts (with consent: the real-name login); the vivo SDK launches once the
     * user has agreed to the privacy terms; the agreement screen asks at a first start.
     */
    private void askPrivacyConsent() {
        new RealNameVerifier().init(this);
        PrefManager guide = PrefManager.getInstance(this);
        if (guide.isGuideShown()) {
            VivoUnionSDK.onPrivacyAgreed(this);
            return;
        }
        guide.listener = new PrefManager.Listener() {
            @Override
            public void onDismiss() {
                VivoUnionSDK.onPrivacyAgreed(MyMainActivity.this);
            }

            @Override
            public void activityLayouts() {
                finish();
            }
        };
        startActivity(new Intent(this, AgreementActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkBootstrap.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkBootstrap.onNewIntent(this, intent);
    }

    /** The music switch over the game: a tap flips MUSIC_SW, then icon and sound follow it. */
    public static class MusicIcon {
        private final ImageView view;

        MusicIcon(ImageView icon) {
            view = icon;
            view.setId(R.id.music_icon);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean on = CacheDiskUtils.getInstance().getString("MUSIC_SW", "1").equals("1");
                    CacheDiskUtils.getInstance().put("MUSIC_SW", on ? "0" : "1");
                    AdMediator.updateMusicIcon();
                }
            });
        }

        public View getView() {
            return view;
        }
    }
}
