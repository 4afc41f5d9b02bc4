/*
 * A text view for an ad's tag; a tap opens an ActionSheetDialog built from its builder's ad,
 * source name and show and dismiss listeners. The nested builder takes the context, ad and source
 * once, and the optional listeners and mute state through chained setters. The view keeps the
 * builder itself and reads it again on each click. update swaps in another builder, and the
 * two-argument form also reports a mute change to the new builder's listener.
 */
package com.vivo.ad.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.content.listener.MuteChangeListener;
import com.vivo.ad.model.AdInfo;

/** An ad's tag: a tap opens the ad's feedback action sheet. */
public class AdContentView extends TextView implements View.OnClickListener {
    private AdContentViewBuilder builder;
    private boolean muted;

    private AdContentView(AdContentViewBuilder builder) {
        super(builder.context);
        this.builder = builder;
        // The mute state is copied at build time, so later setMuted calls on the builder don't
        // affect it; only update with a flag changes it.
        this.muted = builder.muted;
        setOnClickListener(this);
    }

    public void update(AdContentViewBuilder builder) {
        // Later clicks use the new builder's ad and listeners, while the mute state kept here
        // stays as it was.
        this.builder = builder;
    }

    public void update(AdContentViewBuilder builder, boolean muted) {
        update(builder);
        // The listener fires only on a real change: if muted is true, update with true stays
        // silent, while update with false calls onMuteChanged(sourceAppend, false).
        if (this.muted != muted) {
            this.muted = muted;
            if (builder.muteChangeListener != null) {
                builder.muteChangeListener.onMuteChanged(builder.sourceAppend, muted);
            }
        }
    }

    @Override
    public void onClick(View v) {
        new ActionSheetDialog.Builder(getContext())
                .setData(builder.adInfo)
                .setSourceName(builder.sourceAppend)
                .setOnShowListener(builder.showListener)
                .setOnDismissListener(builder.dismissListener)
                .show2();
    }

    public static class AdContentViewBuilder {
        private final Context context;
        private final AdInfo adInfo;
        private final String sourceAppend;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;
        private MuteChangeListener muteChangeListener;
        private boolean muted;

        public AdContentViewBuilder(Context context, AdInfo adInfo, String sourceAppend) {
            this.context = context;
            this.adInfo = adInfo;
            this.sourceAppend = sourceAppend;
        }

        public AdContentViewBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public AdContentViewBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public AdContentViewBuilder setMuteChangeListener(MuteChangeListener listener) {
            muteChangeListener = listener;
            return this;
        }

        public AdContentViewBuilder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public AdContentView build() {
            return new AdContentView(this);
        }
    }
}
