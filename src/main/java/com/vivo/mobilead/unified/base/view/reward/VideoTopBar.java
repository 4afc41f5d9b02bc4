/*
 * Lays out four text views in a row (countdown, info, sound switch, close) and turns taps on the
 * close and sound views into calls on the listener given at construction. The countdown drives the
 * close button: while counting, each update shows the seconds and enables close only at zero or
 * below. stopCountdown hides the count and ends that link. The sound glyph follows mutedUi only
 * when refreshMuteView runs, so setMuteUi must be followed by that call.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The bar over a reward video: the countdown, the ad's info, the sound switch and the close button. */
public class VideoTopBar extends LinearLayout {
    public interface Listener {
        void onCloseClick();

        void onMuteClick();

        void onExitRequested();
    }

    private final TextView countdownText;
    private final TextView infoText;
    private final TextView muteButton;
    private final TextView closeButton;
    private final Listener listener;
    private boolean counting = true;
    private boolean mutedUi;

    public VideoTopBar(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
        countdownText = new TextView(context);
        infoText = new TextView(context);
        muteButton = new TextView(context);
        closeButton = new TextView(context);
        addView(countdownText);
        addView(infoText);
        addView(muteButton);
        addView(closeButton);
        closeButton.setText("×");
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoTopBar.this.listener.onCloseClick();
            }
        });
        // setOnClickListener makes a view clickable, so this call must come after it to keep close
        // disabled until the countdown allows it.
        closeButton.setClickable(false);
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoTopBar.this.listener.onMuteClick();
            }
        });
        // mutedUi is still false here, so the bar starts with the sound-on glyph.
        refreshMuteView();
    }

    /** Seconds left until the reward; the close button is clickable once the count is over. */
    public void updateCountdown(int secondsLeft) {
        // Once stopCountdown has run, updates are ignored and close keeps whatever clickable state
        // it last had.
        if (counting) {
            // Example: 3 shows "3" with close disabled; 0 or a negative count clears the text and
            // enables close.
            countdownText.setText(secondsLeft > 0 ? String.valueOf(secondsLeft) : "");
            setCloseClickable(secondsLeft <= 0);
        }
    }

    public void stopCountdown() {
        counting = false;
        countdownText.setVisibility(GONE);
    }

    public void setCloseClickable(boolean clickable) {
        closeButton.setClickable(clickable);
    }

    public boolean isCloseClickable() {
        return closeButton.isClickable();
    }

    public void setMuteClickable(boolean clickable) {
        muteButton.setClickable(clickable);
    }

    public void setMuteUi(boolean muted) {
        // Only stores the flag; the glyph changes on the next refreshMuteView.
        mutedUi = muted;
    }

    /** 0 shows the sound switch, else hides it. */
    public void setMute(int visibility) {
        muteButton.setVisibility(visibility == 0 ? VISIBLE : GONE);
    }

    public void refreshMuteView() {
        muteButton.setText(mutedUi ? "🔇" : "🔊");
    }

    public void showAdInfo(String text) {
        infoText.setText(text);
    }

    public void showExitDialog() {
        listener.onExitRequested();
    }
}
