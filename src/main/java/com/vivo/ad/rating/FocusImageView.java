/*
 * An image view on a transparent background that shows a bitmap loaded from a decoded asset name
 * and takes focus when touched, then lets the touch pass on.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import guard.strings.strings.codec.codec.StringDecoder3;
import com.vivo.mobilead.util.BitmapUtils;

public class FocusImageView extends ImageView implements View.OnTouchListener {
    public FocusImageView(Context context) {
        this(context, null);
    }

    /**
     * Enabling focus in touch mode is needed for requestFocus to succeed when the view is touched.
     */
    private void initView() {
        setBackgroundColor(0);
        setImageBitmap(BitmapUtils.loadBitmap(getContext(), StringDecoder3.decode(new byte[0], 8)));
        setOnTouchListener(this);
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets the touch reach other handlers after focus moves here.
        requestFocus();
        return false;
    }

    public FocusImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FocusImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }
}
