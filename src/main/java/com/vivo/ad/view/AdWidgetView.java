/*
 * Sizes itself from an InteractiveInfo, loads the widget picture asynchronously through
 * ImageLoader, and reports clicks with the last lifted-finger position, tagged as a widget click.
 * Touch recording and click dispatch work as in the other ad views, but clicks are wired only once
 * a listener is set.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vivo.ad.model.InteractiveInfo;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.util.fetch.AdLoader;
import com.vivo.mobilead.util.fetch.ImageLoader;

import android.graphics.Bitmap;

/** An ad's interactive widget: its picture at its size; a click reports where the finger was lifted. */
public class AdWidgetView extends ImageView implements View.OnClickListener {
    private final TouchPoint touch = new TouchPoint();
    private AdWidgetClickListener listener;

    public AdWidgetView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.listener = listener;
        setOnClickListener(this);
    }

    public void setDataToView(InteractiveInfo info) {
        // Each call replaces the layout params. A width or height that is not positive falls back
        // to 16dp, so a widget with no size becomes a 16x16dp square.
        setLayoutParams(new ViewGroup.LayoutParams(info.getWidthPx(getContext(), 16), info.getHeightPx(getContext(), 16)));
        ImageLoader.getInstance().loadImage(info.getImageUrl(), new AdLoader.LoadCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                // The bitmap is posted to the view's thread so it is set on the UI thread whatever
                // thread the loader calls back on.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before super runs so onClick reads this release's coordinates.
        touch.record(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onWidgetClick(v, touch.rawX, touch.rawY, touch.x, touch.y, false, ApiConstants.ClickInfo.WIDGET);
        }
    }
}
