/*
 * Decodes a picture from bytes or a file, then draws it clipped to a rounded rectangle of the
 * given radius. An optional overlay colour is painted before the clip. Touches are recorded into a
 * TouchPoint so that onClick can pass the lifted-finger position to the widget listener, tagged as
 * a plain click.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.ApiConstants;

import java.io.File;

/** An ad picture with round corners; a click reports where the finger was lifted. */
public class AdRoundImageView extends ImageView implements View.OnClickListener {
    private final int radius;
    private final Path clip = new Path();
    private AdWidgetClickListener listener;
    private int overlayColor;
    private final TouchPoint touch = new TouchPoint();

    public AdRoundImageView(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.listener = listener;
        // The view becomes clickable only once a widget listener is supplied.
        setOnClickListener(this);
    }

    /** A picture given as its bytes (or else its file). */
    public void setImageData(byte[] data, File file) {
        // Bytes win over the file. If both are null the current picture stays. A decode failure
        // passes null, which clears the image.
        if (data != null) {
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else if (file != null) {
            setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    /** An animated picture: shown by its first frame. */
    public void setGifData(byte[] data, File file) {
        setImageData(data, file);
    }

    /** The colour drawn over the corners an animated picture leaves. */
    public void setGifRoundWithOverlayColor(int color) {
        overlayColor = color;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touch.record(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onWidgetClick(v, touch.rawX, touch.rawY, touch.x, touch.y, false, ApiConstants.ClickInfo.CLICK);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero, the default, means no overlay.
        if (overlayColor != 0) {
            // The overlay fills the whole canvas before the clip is applied, so it stays visible
            // in the corners the rounded picture leaves uncovered.
            canvas.drawColor(overlayColor);
        }
        // The path is rebuilt on every draw so the rounding follows the view's current size.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
