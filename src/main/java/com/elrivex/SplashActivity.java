/*
 * Shows a message passed in the starting Intent in a window pinned to the top of the screen, which
 * closes on a tap of its close button or on a touch outside the window. onCreate sets the
 * orientation, window flags and window attributes, then inflates the layout, reads the message
 * extra and restyles the text view when the configured orientation is 0. It ends by reporting a
 * stats event. getStatusBarHeight supplies the vertical offset used when the orientation is not 0.
 */
package com.elrivex;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.gzdssjh.vivo.R;

import sdk.core.core.util.util.StringDecoder;
import sdk.core.core.util.util.TextDecoder;
import app.core.lib.lib.app.AppSettings;
import sdk.module.core.util.display.DisplayUtils;
import sdk.module.core.util.tools.SdkLog;
import sdk.module.core.util.tools.StatsReporter;

public class SplashActivity extends Activity {

    public String message;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WindowManager.LayoutParams lp;
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        // The configured orientation read here also sets the window width, vertical offset and
        // text styling below, even when the orientation request itself is skipped.
        int initialOrientation = AppSettings.getConfig().getOrientation();
        // No fixed orientation on Android 8.0 and 8.1 when targeting API 28 or higher
        if (targetSdkVersion >= 28 &&
            Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            SdkLog.logWarning(TextDecoder.decode(new byte[]{}, 219), TextDecoder.decode(new byte[]{}, 193));
        } else {
            setRequestedOrientation(initialOrientation);
        }

        getWindow().setFlags(32,32);
        int flag = 0x00040000;
        getWindow().setFlags(flag, flag);

        Window window = this.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.horizontalMargin = 0.0F;
        // Only orientation 0 forces full width; any other value keeps the width already in the
        // window attributes.
        if (initialOrientation == 0) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.verticalMargin = 0.0F;
        }

        // With orientation 0 the window sits at y = 0; with any other value, for example 1, it is
        // pushed down by the pixel value from getStatusBarHeight(), which may itself be 0.
        lp.y = initialOrientation == 0 ? 0 : getStatusBarHeight();
        window.setAttributes(lp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xkz);

        final View closeButton = (View) findViewById(R.id.zr3);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // An absent extra leaves message null, which TextView.setText later shows as empty text.
        message = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 72));
        messageView = (TextView) findViewById(R.id.qxe);
        // Orientation 0 replaces the layout's own sizing with a smaller, left-aligned text view
        // and fixed dp margins converted to pixels.
        if (initialOrientation == 0) {
            SdkLog.logDebug(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 226));
            messageView.setTextSize(2, 10.0F);
            messageView.setGravity(3);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.leftMargin = DisplayUtils.dpToPx(this, 10.0F);
            params.rightMargin = DisplayUtils.dpToPx(this, 10.0F);
            params.topMargin = DisplayUtils.dpToPx(this, 2.0F);
            messageView.setLayoutParams(params);
        }

        messageView.setText(message);
        StatsReporter.report(StringDecoder.decode(new byte[]{}, 217), TextDecoder.decode(new byte[]{}, 114), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes the outside-touch event and closes the activity; every other event goes to the
        // default handler.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction())
        {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns 0 when the looked-up dimension resource is not found (identifier 0) and its pixel
     * size when it is found. If the lookup throws, it returns a 30 dp fallback converted to
     * pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 215), TextDecoder.decode(new byte[]{}, 41), TextDecoder.decode(new byte[]{}, 201));
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        catch (Exception e) {
            result = DisplayUtils.dpToPx(this, 30.0F);
        }
        return result;
    }

}
