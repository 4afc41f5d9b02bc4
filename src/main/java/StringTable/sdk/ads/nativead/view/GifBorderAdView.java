/*
 * Builds a white native ad box, extending Limits, with a GIF border and a close icon drawn over a
 * content area. createViews creates the FrameLayout root, the content container and a horizontal
 * row, and wires them into an AdViewBinder. buildLayout later sizes and stacks them using four
 * integers read from adCache. Bitmaps and views passed to setImage and addContent fill the content
 * container, and tapping the close icon calls onDismiss.
 */
package StringTable.sdk.ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jh.gzdssjh.vivo.R;
import com.container.AdContainerView;

import pl.droidsonroids.gif.GifImageView;
import StringTable.sdk.ads.nativead.AdOptions;
import StringTable.sdk.ads.nativead.StringTable.Limits;

public class GifBorderAdView extends Limits {
    /**
     * Content container sized in buildLayout; images and views from setImage and addContent are
     * added to it at full size.
     */
    public AdContainerView config;
    public FrameLayout frame;
    /**
     * Horizontal row pinned to frame's bottom-right corner and styled by applyStyle.
     */
    public LinearLayout session;

    public GifBorderAdView(Context context,AdOptions options) {
        super(context,options);
    }

    @Override
    public void createViews() {
        // Children are only created and given ids here, while buildLayout sets their sizes and
        // positions. Every other method uses these fields, so createViews has to run first.
        frame = new FrameLayout(getContext());
        config = new AdContainerView(getContext());
        session = new LinearLayout(getContext());
        session.setOrientation(LinearLayout.HORIZONTAL);

        frame.setId(R.id.d12);
        config.setId(R.id.hs8);
        session.setId(R.id.gwz);

        // Only frame joins this view now and is recorded in pageMapper; config and session are
        // attached to frame later, in buildLayout.
        addView(frame);
        pageMapper.add(frame);
        // The binder is built over frame and given the ids assigned above, then kept in the
        // inherited maxRetries field.
        StringTable.sdk.ads.nativead.binder.AdViewBinder buttonMgr = new StringTable.sdk.ads.nativead.binder.AdViewBinder(frame);
        buttonMgr.setContainerId(R.id.hs8);
        buttonMgr.getName(R.id.gwz);
        this.maxRetries = buttonMgr;
    }

    @Override
    public void setImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Each call adds another full-size ImageView, so repeated calls stack images inside
        // config.
        config.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public boolean buildLayout() {
        // Four integers come from adCache strings and are used directly as pixel sizes and
        // margins. Any value that is not a decimal integer makes parseInt throw
        // NumberFormatException before any view is added.
        int marginLeft = Integer.parseInt(adCache.getString(StringTable.common.common.ads.ads.StringDecoder.decode(new byte[]{},13)));
        int marginTop = Integer.parseInt(adCache.getString(StringTable.common.common.ads.ads.StringDecoder.decode(new byte[]{},246)));
        int widthDp = Integer.parseInt(adCache.getString(StringTable.common.common.ads.ads.TextDecoder.decodeText(new byte[]{},13)));
        int heightDp = Integer.parseInt(adCache.getString(StringTable.common.common.ads.ads.StringDecoder.decode(new byte[]{},183)));

        int MARGIN = StringTable.sdk.common.ads.display.DisplayUtil.dp2px(getContext(),2.0F);
        int IMGMARGIN = StringTable.sdk.common.ads.display.DisplayUtil.dp2px(getContext(),15.0F);

        // config is widthDp wide and widthDp*6/5 tall by integer division, so 300 gives 360. It is
        // centered with a 2dp margin on each side.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthDp, widthDp*6/5);
        params.gravity = Gravity.CENTER;
        params.setMargins(MARGIN, MARGIN, MARGIN, MARGIN);

        // Children are added in drawing order: config, then session, then the GIF border, with the
        // close icon on top.
        frame.addView(config, params);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        frame.addView(session, params);

        applyStyle(session);

        // GIF image view.
        GifImageView gifImageView = new GifImageView(getContext());
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        // Match-parent size lets the border drawable cover all of frame, above the content and the
        // row.
        frame.addView(gifImageView, new ViewGroup.LayoutParams(-1,-1));

        // Close image view.
        ImageView imageView2 = new ImageView(getContext());
        imageView2.setImageResource(R.drawable.native_close);
        // A 15dp square icon, 2dp in from the top-right corner.
        params = new FrameLayout.LayoutParams(IMGMARGIN, IMGMARGIN);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.setMargins(MARGIN, MARGIN, MARGIN, MARGIN);
        frame.addView(imageView2, params);
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GifBorderAdView.this.onDismiss();
            }
        });

        // The whole view gets widthDp by heightDp, offset by marginLeft and marginTop.
        params = new FrameLayout.LayoutParams(widthDp, heightDp);
        params.topMargin = marginTop;
        params.leftMargin = marginLeft;
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);
        // Always reports success; a bad value surfaces only as an exception from parsing.
        return true;
    }

    @Override
    public void addContent(View view) {
        // Unlike setImage, the caller's view is added as is, filling config.
        config.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public String getTypeName() {
        return StringTable.common.common.ads.ads.TextDecoder.decodeText(new byte[]{}, 60);
    }
}
