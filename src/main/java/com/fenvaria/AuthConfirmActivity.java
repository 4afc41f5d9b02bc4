/*
 * Shows a centered, full-width confirmation window that closes only through its confirm button,
 * because back presses and touches are ignored.
 */
package com.fenvaria;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jh.gzdssjh.vivo.R;

import app.core.lib.lib.app.AppSettings;

public class AuthConfirmActivity extends FragmentActivity implements View.OnClickListener {
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is applied on every Android version except 8.0 (API 26), and the config is
        // attached before super.onCreate runs.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(AppSettings.getConfig().getOrientation());
        }
        AppSettings.getConfig().attach(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lsn);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // Window size is set after setContentView so the layout fills the width and wraps its
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vivo_auth_confirm) {
            finish();
        }
    }

    /**
     * Left empty so the back key does not finish the activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports every touch as unhandled.
        return false;
    }
}
