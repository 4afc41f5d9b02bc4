/*
 * Builds an intent that opens an app's page in an app market chosen for this device's
 * manufacturer. The first call to hasFlag or matchesFlag loads a JSON array, from a setting or,
 * when that is empty, from a Base64 default. It keeps the first entry whose name list contains
 * Build.MANUFACTURER. buildMarketIntent then fills that entry's URL template with the package name
 * and tries each listed market package until one resolves to an activity. If no entry matches,
 * cachedConfig stays null and the config is parsed again on every later check.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.common.Encoding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protect.strings.runtime.decode.impl.AdMediator;
import protect.strings.runtime.decode.impl.StringDecoder3;

public class MarketJumper {

    private static final String logTag = AdMediator.timer(new byte[]{}, 3);
    private static volatile MarketConfig cachedConfig;

    public static Intent buildMarketIntent(Context context, String packageName, long flags) {
        // hasFlag runs first because it loads cachedConfig, and it only returns true when
        // cachedConfig is non-null, so the reads below cannot hit null.
        if (!TextUtils.isEmpty(packageName) && hasFlag(flags)) {
            String[] marketPackages = cachedConfig.packageNames;
            String appMarketUrl = cachedConfig.urlTemplate;
            Logger.d(StringDecoder3.decode(new byte[]{}, 123), AdMediator.timer(new byte[]{}, 240), new Object[]{marketPackages, appMarketUrl});
            if (marketPackages != null) {
                for (String marketPkg : marketPackages) {
                    if (!TextUtils.isEmpty(marketPkg) && !TextUtils.isEmpty(appMarketUrl)) {
                        // The package name goes in through String.format, so the template must
                        // hold a format placeholder such as %s.
                        Intent marketIntent = new Intent(StringDecoder3.decode(new byte[]{}, 212), Uri.parse(String.format(appMarketUrl, packageName)));
                        marketIntent.setPackage(marketPkg);
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the intent start
                        // from a context that is not an Activity.
                        marketIntent.addFlags(268435456);
                        marketIntent = resolveActivityIntent(context, marketIntent);
                        if (marketIntent != null) {
                            return marketIntent;
                        }
                    }
                }

            }
        }

        return null;
    }

    /**
     * This is a bit test, so any shared bit is enough. For example, config flags 15 and flag 4
     * give 15 & 4 = 4, which is true. A flag of zero or less always gives false.
     */
    public static boolean hasFlag(long flag) {
        if (flag > 0L) {
            if (cachedConfig == null) {
                loadConfig();
            }

            if (cachedConfig != null && (cachedConfig.flags & flag) > 0L) {
                return true;
            }
        }

        return false;
    }

    /**
     * This needs an exact match, so config flags 15 do not count as 4 here even though hasFlag(4)
     * would pass.
     */
    public static boolean isFlag4Enabled() {
        return matchesFlag(4L);
    }

    public static boolean isFlag8Enabled() {
        return matchesFlag(8L);
    }

    public static long getDefaultFlag() {
        return 15L;
    }

    // Picks the config entry whose manufacturer list contains this device's manufacturer.
    private static void loadConfig() {
        String jsonStr = GDTADManager.getInstance().getSM().getString(StringDecoder3.decode(new byte[]{}, 223));
        if (TextUtils.isEmpty(jsonStr)) {
            byte[] jsonStrBuff = Base64.decode(StringDecoder3.decode(new byte[]{}, 199), 0);
            if (jsonStrBuff != null) {
                jsonStr = new String(jsonStrBuff, Encoding.CHARSET);
            }
        }

        try {
            // If jsonStr is still empty, JSONArray throws JSONException, which is logged, and
            // cachedConfig stays null.
            JSONArray jsonArray = new JSONArray(jsonStr);
            int length = jsonArray.length();

            for (int i = 0; i < length; ++i) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object != null) {
                    MarketConfig marketConfig = new MarketConfig();
                    marketConfig.name = object.optString(StringDecoder3.decode(new byte[]{}, 27));
                    String packageNames = object.optString(AdMediator.timer(new byte[]{}, 247));
                    if (packageNames != null) {
                        marketConfig.packageNames = packageNames.split(AdMediator.timer(new byte[]{}, 179));
                    }

                    marketConfig.urlTemplate = object.optString(AdMediator.timer(new byte[]{}, 185), StringDecoder3.decode(new byte[]{}, 152));
                    // optLong gives 0 for a missing key, so such an entry can be chosen but then
                    // fails every flag check.
                    marketConfig.flags = object.optLong(AdMediator.timer(new byte[]{}, 251));
                    if (!TextUtils.isEmpty(marketConfig.name)) {
                        // One entry may name several manufacturers, compared without case. The
                        // first entry in array order with a match is kept, and later entries are
                        // ignored.
                        String[] nameArray = marketConfig.name.split(AdMediator.timer(new byte[]{}, 41));
                        if (nameArray.length > 0) {
                            String[] nameArr = nameArray;
                            int nameArrSize = nameArray.length;

                            for (int nameArrIndex = 0; nameArrIndex < nameArrSize; ++nameArrIndex) {
                                String name = nameArr[nameArrIndex];
                                if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(Build.MANUFACTURER)) {
                                    cachedConfig = marketConfig;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(logTag, e.getMessage());
        }

    }

    private static Intent resolveActivityIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the default
        // category count, and a null result makes buildMarketIntent try the next market.
        return packageManager.resolveActivity(intent, 65536) == null ? null : intent;
    }

    /**
     * Unlike hasFlag, this needs the config's flags to equal the given value exactly.
     */
    private static boolean matchesFlag(long flag) {
        if (flag > 0L) {
            if (cachedConfig == null) {
                loadConfig();
            }

            if (cachedConfig != null && cachedConfig.flags == flag) {
                return true;
            }
        }

        return false;
    }

    /**
     * Holds one parsed array entry. The private constructor means it is built only inside
     * MarketJumper.
     */
    public static class MarketConfig {
        public String name;
        public String[] packageNames;
        public String urlTemplate;
        public long flags;

        private MarketConfig() {
        }
    }
}
