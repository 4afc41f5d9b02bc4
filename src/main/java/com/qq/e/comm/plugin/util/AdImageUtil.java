/*
 * Picks a placeholder image address for an ad type and hands it to the shared ImageLoader.
 * getPlaceholderUrl maps the type to one of three setting-key prefixes and reads the combined key
 * from the manager's SM settings. When that yields nothing, it falls back to a built-in address
 * for the same group of types. loadImageForType loads that result into a view, while
 * loadDefaultImage loads one fixed address whatever the type.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.model.AdType;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

public class AdImageUtil {
    public static String getPlaceholderUrl(AdType adType) {
        String settingKey;
        // Types fall into three groups: banner and interstitial, the four native and reward types,
        // and everything else. The same grouping is repeated in the fallback switch below, so a
        // new type must be added to both. A null adType throws NullPointerException here.
        switch (adType) {
            case BANNER:
            case INTERSTITIAL:
                settingKey = StringDecoder.decode(new byte[]{}, 113);
                break;
            case NATIVE:
            case NATIVE_EXPRESS:
            case NATIVE_UNIFIED:
            case REWARD_VIDEO:
                settingKey = TextDecoder.decode(new byte[]{}, 38);
                break;
            default:
                settingKey = StringDecoder.decode(new byte[]{}, 133);
                break;
        }

        SM sm = GDTADManager.getInstance().getSM();
        String url;
        // When SM is null the settings lookup is skipped and the fallback below supplies the
        // address.
        if (sm != null) {
            url = sm.getString(settingKey + TextDecoder.decode(new byte[]{}, 213));
        } else {
            url = null;
        }

        // Fall back to the built-in value when the setting is absent
        if (TextUtils.isEmpty(url)) {
            switch (adType) {
                case BANNER:
                case INTERSTITIAL:
                    url = StringDecoder.decode(new byte[]{}, 168);
                    break;
                case NATIVE:
                case NATIVE_EXPRESS:
                case NATIVE_UNIFIED:
                case REWARD_VIDEO:
                    url = StringDecoder.decode(new byte[]{}, 158);
                    break;
                default:
                    url = TextDecoder.decode(new byte[]{}, 233);
                    break;
            }
        }

        return url;
    }

    public static void loadDefaultImage(ImageView imageView) {
        ImageLoader.getInstance().load(StringDecoder.decode(new byte[]{}, 15), imageView);
    }

    public static void loadImageForType(ImageView imageView, AdType adType) {
        String url = getPlaceholderUrl(adType);
        // A null view or an empty or null address skips the load entirely.
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().load(url, imageView);
        }

    }
}
