/*
 * A vertical layout holding a title, a message and a row of two buttons, with 16dp padding on
 * every side; the NOTICE style also paints a white background. Both buttons start hidden, and
 * showButton sets a button's text and makes it visible. A dialog therefore shows only the buttons
 * it asks for.
 */
package com.vivo.sdkplugin.click;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Title, message and up to two buttons, laid out top to bottom. */
public class DialogContentView extends LinearLayout {
    public enum Style { NORMAL, NOTICE }

    public final TextView titleView;
    public final TextView messageView;
    public final Button primaryButton;
    public final Button secondaryButton;

    public DialogContentView(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        // Converts 16dp to pixels with the display density; at density 2.0, 16 × 2.0 gives 32 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        if (style == Style.NOTICE) {
            // the notice dialog's window is transparent, so the content paints its own background
            setBackgroundColor(Color.WHITE);
        }
        titleView = new TextView(context);
        messageView = new TextView(context);
        addView(titleView);
        addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        secondaryButton = new Button(context);
        primaryButton = new Button(context);
        // GONE buttons take no space until showButton makes them VISIBLE.
        secondaryButton.setVisibility(GONE);
        primaryButton.setVisibility(GONE);
        // The row is a horizontal LinearLayout, so the secondary button, added first, comes before
        // the primary one.
        buttons.addView(secondaryButton);
        buttons.addView(primaryButton);
        addView(buttons);
    }

    public ViewGroup.LayoutParams buildLayoutParams() {
        // Full width and content height, as BaseDialog passes to setContentView.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View showButton(Button button, String text) {
        button.setText(text);
        button.setVisibility(VISIBLE);
        return button;
    }
}
