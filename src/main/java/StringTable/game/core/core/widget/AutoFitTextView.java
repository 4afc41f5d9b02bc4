/*
 * A TextView that picks its text size at draw time so the text fits the width found in onMeasure.
 * onMeasure stores the available width minus padding. onDraw measures the text at the current
 * size, scales the size down in proportion when it overflows, clamps it between the minimum and
 * maximum, and applies it in pixels. The limits come from initAttributes: 8dp, 14dp and 6dp
 * padding, unless XML attributes override them.
 */
package StringTable.game.core.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jh.gzdssjh.vivo.R;

import StringTable.game.core.ad.log.Logger;
import StringTable.game.core.ad.util.TypefaceHelper;
import StringTable.core.core.ad.ad.StringDecoder3;
import StringTable.core.core.ad.ad.TimerHelper;

/**
 * 自定义的文本视图，能够根据内容自动调整字体大小以适应宽度限制。
 */
@SuppressLint("AppCompatCustomView")
public class AutoFitTextView extends TextView {

  /**
   * initAttributes runs in every constructor and replaces these initial values before any
   * measuring or drawing.
   */
  public float minTextSize = 4f;
  public float maxTextSize = 10f;
  public float padding = 6f;
  public  int maxWidth;

  public AutoFitTextView(Context context) {
    this(context, null);
    initAttributes(context, null);
  }

  public AutoFitTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    initAttributes(context, attrs);
  }

  public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs);
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    float maxWidth   = this.maxWidth;
    float textSize   = this.getTextSize();
    int text       = measureText(this.getPaint(), this.getText().toString());


    if (text > maxWidth)
    {
      // Scales the size by the ratio of available to measured width, e.g. text 300px wide at size
      // 30 with maxWidth 200 gives 200 / (300 / 30) = 20.
      textSize = maxWidth / (text / textSize);
    }

    // The minimum is applied before the maximum, so if minTextSize exceeds maxTextSize the result
    // is maxTextSize.
    if(textSize < minTextSize)
    {
      textSize = minTextSize;
    }

    if(textSize > maxTextSize)
    {
      textSize = maxTextSize;
    }

    Logger.log(TimerHelper.timer(new byte[]{}, 248), TimerHelper.timer(new byte[]{}, 178) + textSize);
    Logger.log(StringDecoder3.decode(new byte[]{}, 57), StringDecoder3.decode(new byte[]{}, 163) + maxTextSize);
    // Pixel units match getTextSize(), so the next draw starts measuring from this size.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    super.onDraw(canvas);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Recomputed on every measure pass, e.g. a 300px spec with 18px padding gives 282.
    maxWidth = (int)(View.MeasureSpec.getSize(widthMeasureSpec) - padding);

  }

  /**
   * Sum of the rounded-up widths of each character of the text.
   */
  public int measureText(Paint paint, String text)
  {
    // Null or empty text measures 0, so onDraw never scales it and only clamps the size.
    if(text != null && text.length() > 0)
    {
      int outMeasuredWidth = 0;
      int textLength       = text.length();
      float[] widths       = new float[textLength];
      paint.getTextWidths(text, widths);

      for(int index = 0; index < textLength; index++)
      {
        // Each width is rounded up before summing, e.g. 3.2 and 4.1 give 4 + 5 = 9, so the total
        // errs toward shrinking.
        outMeasuredWidth += Math.ceil(widths[index]);
      }

      return outMeasuredWidth;
    }
    else
    {
      return 0;
    }
  }

  public void setMinTextSize(float minTextSize)
  {
    this.minTextSize = minTextSize;
  }

  public void setMaxTextSize(float maxTextSize)
  {
    this.maxTextSize = maxTextSize;
  }

  public void setPadding(float padding) {
    this.padding = padding;
  }

  public final void initAttributes(Context context, AttributeSet attrs)
  {
    minTextSize = TypefaceHelper.dpToPx(context, 8.0f);
    maxTextSize = TypefaceHelper.dpToPx(context, 14.0f);
    padding     = TypefaceHelper.dpToPx(context, 6.0f);

    if (attrs != null)
    {
      // getDimension indexes follow this array's order: index 2 feeds minTextSize, 1 feeds
      // maxTextSize, and 0 feeds padding.
      TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.mdg, R.attr.fo6, R.attr.srd});
      minTextSize = typedArray.getDimension(2, minTextSize);
      maxTextSize = typedArray.getDimension(1, maxTextSize);
      padding     = typedArray.getDimension(0, padding);
      // The TypedArray must not be read after recycle, so every value is read above.
      typedArray.recycle();
    }
  }


}
