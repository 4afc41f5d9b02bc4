package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.ui.PageHostActivity;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

// Opens pages of the vivo apps (client, game center) by intent, or a page of the SDK's own host.
public class JumpUtils {
    private static void start(Activity activity, String url, String pkg, Map<String, ?> params, int jumpType) {
        if (activity == null) {
            Logger.w("JumpUtils", "no activity for " + url);
            return;
        }
        // a jump with no URL (or an empty address) names a page of the SDK's own page host
        Intent intent = TextUtils.isEmpty(url) ? new Intent(activity, PageHostActivity.class) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("pkgName", pkg);
        if (jumpType >= 0) {
            intent.putExtra("jumpType", jumpType);
        }
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.e("JumpUtils", "cannot open " + url, e);
        }
    }

    public static void jumpToClientActivity(Activity activity, String url, String pkg, Map<String, ?> params) {
        start(activity, url, pkg, params, -1);
    }

    public static void jumpToGameCenter(Activity activity, String url, String pkg, Map<String, ?> params) {
        start(activity, url, pkg, params, -1);
    }

    public static void jumpTo(Activity activity, int jumpType, String pkg, Map<String, ?> params) {
        start(activity, null, pkg, params, jumpType);
    }

    public static void jumpTo(Activity activity, String url, String pkg, Map<String, ?> params) {
        start(activity, url, pkg, params, -1);
    }
}
