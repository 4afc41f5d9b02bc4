/*
 * Builds an ad view from a set of child views and lays them out using JSON read from adCache.
 * initViews creates the views, nests session, background and textView inside config, and stores a
 * ViewBinder in maxRetries. setImage and addContent place children inside session. load reads a
 * settings object and a form array, computes one bounding rectangle for the background, text and
 * session areas, and positions each child inside it. It then attaches row and registers the three
 * views with pageMapper. The fields are assigned only in initViews, so it must run before load,
 * setImage or addContent.
 */
package StringTable.sdk.impl.ad.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.gzdssjh.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import StringTable.common.common.impl.impl.StringDecoder;
import StringTable.common.common.impl.impl.StringDecoder3;
import StringTable.sdk.common.impl.log.Logger;
import StringTable.sdk.impl.ad.AdDataLimits;
import StringTable.sdk.impl.ad.binder.ViewBinder;
import StringTable.sdk.impl.ad.view.AdContainer;

public class ImageTemplateView extends AdContainer {

    /**
     * Frame that holds the image or content and, after load, the row; its size comes from the
     * settings rectangle.
     */
    public FrameLayout session;
    /**
     * Plain view whose colour and rectangle come from the first form entry.
     */
    public View background;
    public TextView textView;
    /**
     * Outer frame. Children added later draw on top, so textView covers background and background
     * covers session.
     */
    public FrameLayout config;
    /**
     * Horizontal row, attached to session only in load.
     */
    public LinearLayout row;

    public ImageTemplateView(Context context, AdDataLimits Limits) {
        super(context, Limits);
        Logger.log(StringDecoder3.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 95) + Limits);

    }

    @Override
    public void initViews() {
        session = new FrameLayout(getContext());
        background = new View(getContext());
        textView = new TextView(getContext());
        config = new FrameLayout(getContext());
        row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        config.addView(session);
        config.addView(background);
        config.addView(textView);
        addView(config, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        session.setId(R.id.hs8);
        background.setId(R.id.d12);
        textView.setId(R.id.r6v);
        // Both stay transparent unless load finds a colour to apply.
        background.setBackgroundColor(Color.TRANSPARENT);
        textView.setBackgroundColor(Color.TRANSPARENT);
        row.setId(R.id.gwz);
        // The binder gets the ids of the text view, the session frame and the row, and is kept in
        // maxRetries.
        ViewBinder Limits = new ViewBinder(config);
        Limits.setTextId(R.id.r6v);
        Limits.setRootId(R.id.hs8);
        Limits.getName(R.id.gwz);
        maxRetries = Limits;

    }

    @Override
    public void setImage(Bitmap bitmap) {
        // Each call adds a new ImageView, so calling it twice stacks two images in session.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.bm3);
        imageView.setImageBitmap(bitmap);
        LayoutParams Limits = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        Limits.gravity = Gravity.CENTER;
        session.addView(imageView, Limits);
    }

    @Override
    public boolean load() {
        // If the cached string is not valid JSON, all sizing is skipped, but the row is still
        // attached and load still returns true.
        try {
            String result = adCache.get(StringDecoder.decode(new byte[]{}, 81));
            JSONObject jsonObject = new JSONObject(result);
            Logger.log(StringDecoder3.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 231) + result);
            JSONObject setting = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 157));
            JSONArray form = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, 223));
            // Without a non-empty form array and a settings object, the views keep their
            // wrap-content parameters.
            if (form != null && form.length() > 0 && setting != null) {
                JSONObject formLabel = form.optJSONObject(0);
                JSONObject textObject = null;
                // The text area and its colour are optional and come from the second form entry.
                if (form.length() > 1) {
                    textObject = form.optJSONObject(1);
                    if (textObject != null) {
                        String bgColor = textObject.optString(StringDecoder3.decode(new byte[]{}, 85));
                        if (!TextUtils.isEmpty(bgColor) && bgColor.contains(StringDecoder.decode(new byte[]{}, 71))) {
                            textView.setBackgroundColor(Color.parseColor(bgColor));
                        }
                    }
                }
                String inputBg = formLabel.optString(StringDecoder.decode(new byte[]{}, 8));
                if (!TextUtils.isEmpty(inputBg) && inputBg.contains(StringDecoder3.decode(new byte[]{}, 193))) {
                    background.setBackgroundColor(Color.parseColor(inputBg));
                }
                // optInt gives 0 for missing keys, so an absent value places the rectangle at the
                // origin or gives it zero size.
                int formLabelx = formLabel.optInt(StringDecoder3.decode(new byte[]{}, 144));
                int formLabely = formLabel.optInt(StringDecoder.decode(new byte[]{}, 204));
                int formLabelWidth = formLabel.optInt(StringDecoder.decode(new byte[]{}, 166));
                int formLabelHeight = formLabel.optInt(StringDecoder.decode(new byte[]{}, 202));
                int r = formLabelWidth + formLabelx;
                int b = formLabelHeight + formLabely;
                // With no second entry, the text rectangle is the same as the background
                // rectangle.
                int tx = formLabelx;
                int ty = formLabely;
                int tr = r;
                int tb = b;
                if (textObject != null) {
                    tx = textObject.optInt(StringDecoder3.decode(new byte[]{}, 140));
                    ty = textObject.optInt(StringDecoder3.decode(new byte[]{}, 163));
                    int tw = textObject.optInt(StringDecoder.decode(new byte[]{}, 27));
                    int th = textObject.optInt(StringDecoder.decode(new byte[]{}, 173));
                    tr = tw + tx;
                    tb = th + ty;
                }
                // The settings rectangle is stored as a position plus width and height, turned
                // here into right and bottom edges.
                int dx = setting.optInt(StringDecoder3.decode(new byte[]{}, 94));
                int dy = setting.optInt(StringDecoder.decode(new byte[]{}, 193));
                int dr = dx + setting.optInt(StringDecoder3.decode(new byte[]{}, 145));
                int db = dy + setting.optInt(StringDecoder.decode(new byte[]{}, 67));
                // 本视图取背景、文字和图片区域的外接矩形，子视图相对其左上角定位
                int l = Math.min(Math.min(formLabelx, tx), dx);
                int t = Math.min(Math.min(formLabely, ty), dy);
                int mr = Math.max(Math.max(r, tr), dr);
                int mb = Math.max(Math.max(b, tb), db);
                // Example: background (10,20) 100x50 gives r=110, b=70; text (30,60) 80x20 gives
                // tr=110, tb=80; settings (0,40) 120x30 gives dr=120, db=70. So l=0, t=20, and
                // this view is 120x60 with a top margin of 20.
                LayoutParams parentParams = new LayoutParams(mr - l, mb - t);
                parentParams.topMargin = t;
                parentParams.leftMargin = l;
                setLayoutParams(parentParams);

                LayoutParams backParam = new LayoutParams(formLabelWidth, formLabelHeight);
                // Children are offset from the bounding box corner. In the example, background
                // gets left 10, top 0; text gets left 30, top 40; session gets left 0, top 20.
                backParam.topMargin = formLabely - t;
                backParam.leftMargin = formLabelx - l;
                background.setLayoutParams(backParam);

                LayoutParams tvParam = new LayoutParams(tr - tx, tb - ty);
                tvParam.topMargin = ty - t;
                tvParam.leftMargin = tx - l;
                textView.setLayoutParams(tvParam);

                LayoutParams sessionParam = new LayoutParams(dr - dx, db - dy);
                sessionParam.topMargin = dy - t;
                sessionParam.leftMargin = dx - l;
                session.setLayoutParams(sessionParam);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs on every path, so the row always sits at the bottom-right of session, above
        // the children added before it.
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        session.addView(row, param);
        alignRow(row);
        // Registered in the order background, session, text.
        pageMapper.add(background);
        pageMapper.add(session);
        pageMapper.add(textView);
        return true;
    }

    @Override
    public void addContent(View view) {
        // Content fills session and is centred. If it is added after load, it draws above the row.
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER;
        session.addView(view, param);
    }

    @Override
    public String getTemplateName() {
        return StringDecoder.decode(new byte[]{}, 14);
    }
}
