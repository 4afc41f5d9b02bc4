/*
 * Builds a horizontal strip holding a countdown label, a thin vertical divider and a skip/close
 * label, and lets the caller choose which of them are shown. Every constructor ends in initViews,
 * which creates the three children in left-to-right order, with the divider and close label
 * starting GONE. updateCountdown shows the countdown text and reveals the divider only if the
 * close label is already visible. showCloseOnly, showCloseAndDivider, showAll and setClose switch
 * visibility directly. Clicks on the close label are forwarded to whatever listener
 * setCloseListener last stored.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewIdUtil;

import stringguard.core.runtime.codec.impl.StringCipher;
import stringguard.core.runtime.codec.impl.StringDecoder;

/**
 * 倒计时布局，主要显示跳过和倒计时文案
 */
public class CountdownLayout extends LinearLayout {


    /**
     * 倒计时文案
     */
    private TextView countdownText;

    /**
     * 分割线
     */
    private View divider;

    /**
     * 跳过按钮
     */
    private TextView closeText;

    /**
     * Read at click time by the handler attached in initViews, so it can be set or replaced after
     * construction; while null, clicks on the close label do nothing.
     */
    private OnClickListener closeListener;

    public CountdownLayout(Context context) {
        this(context, null);
    }

    public CountdownLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs on every constructor path, so the three children exist before any public method is
        // called.
        initViews(context);
    }

    /**
     * 初始化子View
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 73)));
        setGravity(Gravity.CENTER_VERTICAL);

        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setIncludeFontPadding(false);

        divider = new View(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 1),
                DisplayUtils.dp2px(context, 12));
        lp2.leftMargin = DisplayUtils.dp2px(context, 8);
        lp2.rightMargin = DisplayUtils.dp2px(context, 8);
        divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 100)));
        // Starts hidden so it never separates the countdown from an absent close label;
        // updateCountdown, showCloseAndDivider or showAll reveal it later.
        divider.setVisibility(GONE);

        closeText = new TextView(context);
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeText.setTextColor(Color.WHITE);
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards clicks that arrive before setCloseListener has been called.
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        closeText.setId(ViewIdUtil.generateViewId());
        closeText.setText(StringCipher.decode(new byte[]{}, 75));
        // Hidden at first; it appears only through setClose(VISIBLE), showCloseOnly,
        // showCloseAndDivider or showAll.
        closeText.setVisibility(GONE);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.rightMargin = DisplayUtils.dp2px(context, 23);
        rl.topMargin = DisplayUtils.dp2px(context, 27);
        rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        addView(countdownText);
        addView(divider, lp2);
        addView(closeText);
    }

    /**
     * 更新倒计时文案
     *
     * @param current        广告时长
     * @param skipTimeOffset 跳过时长
     */
    public void updateCountdown(int current, int skipTimeOffset) {
        // If either value is negative, the whole update is skipped and the previous text and
        // visibility stay as they were.
        if (current >= 0 && skipTimeOffset >= 0) {
            if(countdownText != null){
                if (countdownText.getVisibility() != View.VISIBLE) {
                    countdownText.setVisibility(View.VISIBLE);
                }
                // The number shown is the difference of the two arguments: current 15 with
                // skipTimeOffset 5 puts 10 between the two decoded strings.
                countdownText.setText(StringCipher.decode(new byte[]{}, 68) + (current - skipTimeOffset) + StringCipher.decode(new byte[]{}, 50) );
            }

            // The divider is shown only when a close label sits on its right, so a lone countdown
            // never carries a trailing divider.
            if (closeText.getVisibility() == View.VISIBLE) {
                if (divider.getVisibility() != View.VISIBLE) {
                    divider.setVisibility(View.VISIBLE);
                }
            }



        }
    }

    /**
     * 只显示跳过，隐藏倒计时和分割线
     */
    public void showCloseOnly() {
        // Each visibility check skips setVisibility when the child is already in the target state.
        if (null != countdownText && countdownText.getVisibility() != View.GONE) {
            countdownText.setVisibility(GONE);
        }

        if (null != divider && divider.getVisibility() != View.GONE) {
            divider.setVisibility(View.GONE);
        }

        if (null != closeText && closeText.getVisibility() != View.VISIBLE) {
            closeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示跳过和分割线
     */
    public void showCloseAndDivider() {
        if(null != closeText && closeText.getVisibility() != View.VISIBLE){
            closeText.setVisibility(View.VISIBLE);
        }

        // Without a visible countdown, only the close label appears and the divider stays in its
        // current state.
        if (null != countdownText && countdownText.getVisibility() == View.VISIBLE) {
            if(null != divider && divider.getVisibility() != View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示倒计时、分割线和跳过
     */
    public void showAll() {
        if (null != countdownText && countdownText.getVisibility() != View.VISIBLE) {
            countdownText.setVisibility(View.VISIBLE);
        }

        // Unlike showCloseAndDivider, this shows the divider without checking the countdown first.
        if (null != divider && divider.getVisibility() != View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        }

        if (null != closeText && closeText.getVisibility() != View.VISIBLE) {
            closeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置跳过可见
     */
    public void setClose(int visibility) {
        // Nothing happens if the visibility is unchanged, so clickable and enabled are restored
        // only on an actual change to VISIBLE.
        if(null != closeText && closeText.getVisibility() != visibility){
            closeText.setVisibility(visibility);
            if (visibility == VISIBLE) {
                closeText.setClickable(true);
                closeText.setEnabled(true);
            }
        }
    }

    /**
     * 设置是否可点击
     */
    public void setCloseEnable(boolean enable) {
        // Changes only clickability; the enabled state and visibility stay as they are.
        closeText.setClickable(enable);
    }

    public void setCloseListener(OnClickListener listener){
        this.closeListener = listener;
    }

    /**
     * 跳过是否可见
     */
    public boolean isCloseVisible() {
        // Returns false when closeText has not been created.
        return closeText != null && closeText.getVisibility() == VISIBLE;
    }
}
