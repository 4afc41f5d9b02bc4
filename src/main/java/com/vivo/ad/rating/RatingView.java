/*
 * Draws a horizontal row of star images that shows a rating. initView loads the empty, full and
 * half bitmaps, takes the star size from the empty one and builds five stars at rating 5.
 * setRating and setStarSize each remove the child ImageViews and rebuild them through addStars,
 * and onMeasure sizes the view from the star count, size and spacing. setFirstNoMargin only stores
 * the flag, so its effect appears at the next rebuild.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DisplayUtils;
import shield.strings.runtime.codec.decode.AdMediator;
import shield.strings.runtime.codec.decode.StringDecoder3;

public class RatingView extends LinearLayout {
    private Bitmap fullBitmap;
    private Bitmap halfBitmap;
    private Bitmap emptyBitmap;
    private int mStarSpacing;
    private float mRating;
    private int mStarCount;
    private boolean firstNoMargin = false;
    private int mStarWidth;
    private int mStarHeight;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        this.emptyBitmap = BitmapUtils.loadBitmap(context, AdMediator.timer(
                new byte[]{}, 193));
        this.fullBitmap = BitmapUtils.loadBitmap(context, AdMediator.timer(
                new byte[]{}, 155));
        this.halfBitmap = BitmapUtils.loadBitmap(context, StringDecoder3.decode(
                new byte[]{}, 168));
        // Until setStarSize is called, each star uses the empty bitmap's pixel size with no dp
        // scaling.
        this.mStarWidth = emptyBitmap.getWidth();
        this.mStarHeight = emptyBitmap.getHeight();

        this.mStarCount = 5;
        this.mRating = 5.0f;

        this.mStarSpacing = DisplayUtils.dp2px(context, 3.0f);

        addStars(getContext());
    }

    /**
     * Sizes are given in dp. If either is zero or negative, the stars keep their current size, but
     * a layout pass is still requested.
     */
    public void setStarSize(int width, int height){
        if (width > 0 && height > 0){
            mStarWidth = DisplayUtils.dp2px(getContext(), width);
            mStarHeight = DisplayUtils.dp2px(getContext(), height);
            removeAllViews();
            addStars(getContext());
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The incoming measure specs are ignored. With 30 px stars and 6 px spacing, the width is
        // 5*30 + 4*6 + 10 = 184 px, and the height is one star.
        int width = mStarCount * mStarWidth + (mStarCount - 1) * mStarSpacing + 10;

        setMeasuredDimension(width, mStarHeight);
    }

    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }

    // Clamps the rating to the range [4, star count]
    public void setRating(float rating) {
        // A rating of 3.2 becomes 4 and 6 becomes 5, so with five stars at least four are always
        // drawn full.
        if(rating > mStarCount){
            mRating = mStarCount;
        }else if(rating < 4){
            mRating =4;
        }else {
            mRating = rating;
        }

        removeAllViews();
        addStars(getContext());
    }


    private void addStars(Context context) {
        for (int i = 0; i < mStarCount; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mStarWidth, mStarHeight);

            // When the flag is set, the row starts flush, with no spacing before the first star.
            if (firstNoMargin) {
                if (i > 0) {
                    lp.leftMargin = mStarSpacing;
                }
            } else {
                lp.leftMargin = mStarSpacing;
            }

            // Star i is empty below i + 0.3, half up to i + 0.7, full above that
            if (mRating > i + 1) {
                imageView.setImageBitmap(fullBitmap);
            } else if (mRating < i + 0.3f) {
                imageView.setImageBitmap(emptyBitmap);
            } else if (mRating >= i + 0.3f && mRating <= i + 0.7f) {
                imageView.setImageBitmap(halfBitmap);
            } else {
                imageView.setImageBitmap(fullBitmap);
            }

            addView(imageView, lp);
        }
    }
}
