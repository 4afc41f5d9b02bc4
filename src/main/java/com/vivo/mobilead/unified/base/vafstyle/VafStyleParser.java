/*
 * Helpers for laying out virtual-view ad styles: they parse a four-value rectangle string into a
 * LottieConfig, convert values to pixels, read an action value from a view's JSON action parameter
 * and work out a width scale ratio from a material type's grid size. parseRect uses toPixels for
 * values with one of its suffixes, and getScaleRatio uses the first entry from getGridSize as its
 * lower width bound. All methods are static and keep no state.
 */
package com.vivo.mobilead.unified.base.vafstyle;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.LottieConfig;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ScreenUtils;

import org.json.JSONObject;

import stringguard.core.text.codec.impl.AdMediator;
import stringguard.core.text.codec.impl.StringDecoder3;

public final class VafStyleParser {

    /**
     * Returns null when the input is null, lacks the expected opening or closing marker, does not
     * split into exactly four parts, or has a part that fails to parse. Otherwise the values map
     * in order to left, top, right and bottom.
     */
    public static LottieConfig parseRect(VafContext vafContext, String viewRect) {
        LottieConfig rect = null;
        if (viewRect != null) {
            viewRect = viewRect.trim();
            String[] s;
            if (!viewRect.startsWith(AdMediator.timer(new byte[]{}, 84)) || !viewRect.endsWith(AdMediator.timer(new byte[]{}, 155))) {
                VVLog.e(StringDecoder3.decode(new byte[]{}, 6), StringDecoder3.decode(new byte[]{}, 31));
            } else {
                // Drops one character from each end before splitting on the separator.
                s = viewRect.substring(1, viewRect.length() - 1)
                        .split(StringDecoder3.decode(new byte[]{}, 140));
                if (s.length == 4) {
                    float[] p = new float[s.length];
                    int i;
                    for (i = 0; i < s.length; ++i) {
                        try {
                            String pixelSuffix = StringDecoder3.decode(new byte[]{}, 236);
                            String rpSuffix = StringDecoder3.decode(new byte[]{}, 116);
                            // Values with the first suffix are taken as already in pixels and
                            // those with the second go through toPixels. Bare numbers are treated
                            // as dp and converted with Utils.dp2px.
                            if (s[i].endsWith(pixelSuffix)) {
                                p[i] = Float.parseFloat(s[i].substring(0, s[i].length() - pixelSuffix.length()));
                            } else if (s[i].endsWith(rpSuffix)) {
                                p[i] = toPixels(vafContext, Float.parseFloat(s[i].substring(0, s[i].length() - rpSuffix.length())));
                            } else {
                                p[i] = Utils.dp2px(Float.parseFloat(s[i]));
                            }
                        } catch (Exception e) {
                            // Leaving the loop early leaves i below four, and the check below then
                            // rejects the whole rectangle.
                            break;
                        }
                    }

                    // Only a loop that parsed all four parts reaches this point with i equal to
                    // s.length.
                    if (i == s.length) {
                        rect = new LottieConfig();
                       rect.setLeft(p[0]);
                       rect.setTop(p[1]);
                       rect.setRight(p[2]);
                       rect.setBottom(p[3]);
                    }
                } else {
                    // The log message ends with the number of parts found, for example 3 for a
                    // three-value string.
                    String msg = AdMediator.timer(new byte[]{}, 216) + s.length;
                    VVLog.e(AdMediator.timer(new byte[]{}, 45), msg);
                }
            }
        }

        return rect;
    }

    /**
     * With no context or no view manager, v is truncated to an int, so the value is used without
     * rp scaling.
     */
    public static int toPixels(VafContext vafContext, double v) {
        if (vafContext == null) {
            return (int) v;
        } else {
            ViewManager manager = vafContext.getViewManager();
            return manager != null ? manager.rp2px(v) : (int) v;
        }
    }

    /**
     * Returns an empty string for a null view, an empty action parameter or JSON that fails to
     * parse. Otherwise it returns the value read from one key of the parsed object.
     */
    public static String getActionValue(ViewBase vb) {
        String ret = "";
        if (vb == null) {
            return ret;
        } else {
            String actionParam = vb.getActionParam();
            // Both the Android and the advv TextUtils must report the parameter as non-empty
            // before parsing is tried.
            if (!TextUtils.isEmpty(actionParam) && !com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                try {
                    JSONObject DATA = new JSONObject(actionParam);
                    ret = JsonParserUtil.getString(StringDecoder3.decode(new byte[]{}, 103), DATA);
                } catch (Exception e) {
                }

                return ret;
            } else {
                return ret;
            }
        }
    }

    /**
     * Returns a width and height pair for each material type. Types 5 and 6 and any unlisted type
     * share 240 by 210, and types 3 and 4 share 240 by 100.
     */
    public static int[] getGridSize(int materialType) {
        int[] sizies = new int[]{240,210};
        switch (materialType) {
            case 1:
                sizies = new int[]{240, 173};
                break;
            case 2:
                sizies = new int[]{240, 125};
                break;
            case 3:
                sizies = new int[]{240, 100};
                break;
            case 4:
                sizies = new int[]{240, 100};
                break;
            case 5:
                sizies = new int[]{240, 210};
                break;
            case 6:
                sizies = new int[]{240,210};
                break;
            case 7:
                sizies = new int[]{131, 292};
                break;

        }
        return sizies;
    }

    /**
     * 获取缩放比例，即宽度与屏幕宽度之比。
     * 优先按传入的宽度；否则取 360；
     * 若大于屏幕宽度，就取屏幕宽度；若小于物料的最小尺寸，就取物料的最小尺寸
     */
    public static float getScaleRatio(AdParams params, Context context, int materialType) {
        if (params == null || context == null) {
            return 1.0f;
        } else {
            // Despite the names, minWidth holds the screen width from ScreenUtils and maxWidth is
            // that value after DisplayUtils.px2dp. A zero result returns 1.0 so that the ratio
            // below never divides by zero.
            int minWidth = ScreenUtils.getScreenWidth();
            int maxWidth = DisplayUtils.px2dp(context, minWidth);
            if(0 == maxWidth){
                return 1.0f;
            }
            int[] sizies = getGridSize(materialType);
            int width = 0;
            // A width of -1 means none was given, so 360 is used.
            if (params != null && params.getNativeExpressWidth() != -1) {
                width = params.getNativeExpressWidth();
            } else {
                width = 360;
            }

            // The upper clamp is checked first, so when maxWidth is below the grid minimum the
            // lower clamp is skipped. For example, maxWidth 200 with width 360 gives 200 and a
            // ratio of 1.0.
            if(width > maxWidth){
                width = maxWidth;
            }else if(width < sizies[0]){
                width = sizies[0];
            }

            // With maxWidth 360, no width gives 360/360 = 1.0. Width 200 with type 1 clamps up to
            // 240, for about 0.667. Width 200 with type 7 stays 200, for about 0.556.
            return width / (float) maxWidth;
        }
    }


}
