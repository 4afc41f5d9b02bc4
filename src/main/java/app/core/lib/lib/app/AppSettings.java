package app.core.lib.lib.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.braratra.activity.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import sdk.core.common.util.text.StringPool;
import sdk.module.internal.internal.common.ModuleContext;

/** The app's settings (screens, agreement, real-name check), read from assets/agreement_config.json; opens the agreement's pages in the web page screen. */
public final class AppSettings {
    private static AppSettings config;

    private final JSONObject settings;
    private WeakReference<Activity> current = new WeakReference<>(null);

    private AppSettings(JSONObject settings) {
        this.settings = settings;
    }

    public static synchronized AppSettings getConfig() {
        if (config == null) {
            JSONObject settings = new JSONObject();
            Context context = ModuleContext.equalsKey().getContext();
            if (context != null) {
                try (InputStream in = context.getAssets().open("agreement_config.json")) {
                    byte[] data = new byte[in.available()];
                    int n = in.read(data);
                    settings = new JSONObject(new String(data, 0, Math.max(n, 0), "UTF-8"));
                } catch (Exception e) {
                    android.util.Log.w("AppSettings", "no agreement config: " + e);
                }
            }
            config = new AppSettings(settings);
        }
        return config;
    }

    public int getOrientation() {
        return settings.optInt("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** The screen now showing; pages opened without an activity start from it. */
    public void attach(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public String[] getTitles() {
        JSONArray titles = settings.optJSONArray("titles");
        if (titles == null) return null;
        String[] out = new String[titles.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = titles.optString(i);
        }
        return out;
    }

    /** The age-rating flag: 1, 2 or 3 shows that rating's icon, anything else none. */
    public int getFlag() {
        return settings.optInt("flag", 0);
    }

    /** The third-party list's page; empty when the agreement names none. */
    public String getAgreementUrl() {
        return settings.optString("thirdPartyUrl", "");
    }

    /** The age-rating page for the given flag, or empty. */
    public String getUrl(Context context, int flag) {
        JSONArray urls = settings.optJSONArray("ageRatingUrls");
        if (urls == null || flag < 1 || flag > urls.length()) return "";
        return urls.optString(flag - 1, "");
    }

    /** The page of one kind (userAgreementUrls, privacyPolicyUrls) for the given company, else the first one. */
    public String getPage(String kind, int companyIndex) {
        JSONArray urls = settings.optJSONArray(kind);
        if (urls == null || urls.length() == 0) return "";
        return urls.optString(companyIndex < urls.length() && companyIndex >= 0 ? companyIndex : 0, "");
    }

    public void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        Context from = context != null ? context : current.get();
        if (from == null) return;
        Intent intent = new Intent(from, WebViewActivity.class);
        intent.putExtra(StringPool.timer(new byte[]{}, 246), url);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public boolean getSwitch(String name) {
        return settings.optBoolean(name, false);
    }

    public String getSetting(String name) {
        return settings.optString(name, "");
    }

    /** How refusing is handled (see AgreementActivity); -1 when the config sets none. */
    public int getAgreementFlag() {
        return settings.optInt("agreementFlag", -1);
    }
}
