/*
 * Shows a dialog-styled screen that is full width and wraps its content in height, centred by
 * gravity 17, and closes only through its two buttons. Back presses are ignored, and onTouchEvent
 * reports every touch as unhandled.
 */
package com.selnedor;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jh.gzdssjh.vivo.R;

import app.core.lib.lib.app.AppSettings;

public class DialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.te8) {
            finish();
        } else if (view.getId() == R.id.wmb) {
            finish();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation from AppSettings is applied on every release except API level O.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(AppSettings.getConfig().getOrientation());
        }
        // attach runs before super.onCreate, so the activity is attached before it is created.
        AppSettings.getConfig().attach(DialogActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glf);
        findViewById(R.id.te8).setOnClickListener(this);
        findViewById(R.id.wmb).setOnClickListener(this);
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(17);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
