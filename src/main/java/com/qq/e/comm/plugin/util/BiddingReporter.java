/*
 * Sends bid-result, exposure and error reports for bidding ads as HTTP GET requests, filling
 * placeholders in ad-supplied URLs with text from PayloadCodec.gzipEncode. reportBidResult and
 * reportExposure first emit an EventReporter event. They skip the network work when the setting
 * read by isBiddingEnabled equals 1 and the pair of report key and IBidding instance is already in
 * reportedKeys. Both record that pair after reporting, so a repeat is suppressed only while the
 * setting is on. tokenCache is a separate static map filled by storeToken and drained by
 * removeToken.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import shield.strings.strings.decode.decode.AdMediator;
import shield.strings.strings.decode.decode.StringDecoder3;

public class BiddingReporter {

    /**
     * Maps an ad position id to its encoded value; only storeToken adds entries and only
     * removeToken takes them out.
     */
    private static final Map<String, String> tokenCache = new HashMap();
    /**
     * Holds buildKey strings for reports already sent; nothing in this class removes entries, so
     * it grows with each distinct key and bidding object.
     */
    private static final Set<String> reportedKeys = new HashSet();
    private static final String TAG;

    public static String encodeInt(int value) throws CipherUtils.CodecException {
        return PayloadCodec.gzipEncode(String.valueOf(value));
    }

    public static String removeToken(String adposId) {
        return tokenCache.remove(adposId);
    }

    /**
     * Concatenates the text and the object's hash code without a separator, e.g. "pos" and hash 42
     * give "pos42".
     */
    private static String buildKey(String param, IBidding object) {
        StringBuilder b = new StringBuilder();
        b.append(param);
        b.append(object.hashCode());
        return b.toString();
    }

    public static void reportBidResult(int id, int cmp, String param, String key, BaseAdInfo evt, ReportContext ctx, IBidding bidding) {
        EventReporter.report(1408005, ctx, cmp);
        // The duplicate check applies only when the setting is on; otherwise every call sends,
        // though the key is still recorded below.
        if ((isBiddingEnabled()) && (isReported(key, bidding))) {
            Logger.log(TAG, AdMediator.timer(new byte[]{}, 0x69));
        } else {
            Logger.log(TAG, AdMediator.timer(new byte[]{}, 0xd5), new Object[]{id, cmp, param, key});
            // Code 1 sends the bid-result URL when ad info is given; codes 2, 3, 4 and 10001 send
            // an error report only when no ad info is given; any other code sends nothing but is
            // still recorded.
            switch (cmp) {
                case 1:
                    if (evt != null)
                        BiddingReporter.replaceMacros(evt.getBidResultUrl(), param, id);
                    break;
                case 2:
                    if (evt == null)
                        BiddingReporter.reportError(key, 5051);
                    break;
                case 3:
                case 4:
                case 10001:
                    if (evt == null)
                        BiddingReporter.reportError(key, 5052);
                    break;
            }
            reportedKeys.add(BiddingReporter.buildKey(key, bidding));
        }
    }

    public static void reportExposure(int id, BaseAdInfo key, String evt, ReportContext ctx, IBidding bidding) {
        EventReporter.report(1408004, ctx);
        if ((isBiddingEnabled()) && (isReported(evt, bidding))) {
            Logger.log(TAG, AdMediator.timer(new byte[]{}, 0x70));
        } else {
            if (key != null)
                BiddingReporter.sendWithToken(key.getExposureUrl(), id);
            reportedKeys.add(BiddingReporter.buildKey(evt, bidding));
        }
    }

    /**
     * An empty id stores nothing; if encoding fails the failure is logged and any earlier value
     * for the id stays.
     */
    public static void storeToken(String param, int cmp) {
        if (TextUtils.isEmpty(param)) {
        } else {
            try {
                String str = BiddingReporter.encodeInt(cmp);
                Logger.log(BiddingReporter.TAG, AdMediator.timer(new byte[]{}, 0x68), new Object[]{str});
                tokenCache.put(param, str);
            } catch (CipherUtils.CodecException tvk) {
                Logger.log(BiddingReporter.TAG, StringDecoder3.decode(new byte[]{}, 0xC3) + tvk.getMessage(), tvk);
            }
        }
    }

    public static void replaceMacros(String url, String macro, int cmp) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String url_t = BiddingReporter.encodeInt(cmp);
                Logger.log(BiddingReporter.TAG, StringDecoder3.decode(new byte[]{}, 0x74), new Object[]{Integer.valueOf(cmp), url_t, macro});
                // Three placeholders are replaced in turn: the first with the encoded code, the
                // second with the caller's macro value, the third with a fixed string.
                HttpRequests.get(url.replace(StringDecoder3.decode(new byte[]{}, 0x1), url_t).replace(AdMediator.timer(new byte[]{}, 0xce), macro).replace(StringDecoder3.decode(new byte[]{}, 0x63), AdMediator.timer(new byte[]{}, 0x11)), true);
            } catch (CipherUtils.CodecException tvk) {
                Logger.log(BiddingReporter.TAG, AdMediator.timer(new byte[]{}, 0x6f) + tvk.getMessage(), tvk);
            }
        }
    }

    private static boolean isBiddingEnabled() {
        // Reads an integer setting with default 0, so a missing setting counts as disabled; only
        // the value 1 enables it.
        return GDTADManager.getInstance().getSM().getInteger(AdMediator.timer(new byte[]{}, 30), 0) == 1;
    }

    public static void sendWithToken(String url, int cmp) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String url_t = BiddingReporter.encodeInt(cmp);
                Logger.log(BiddingReporter.TAG, StringDecoder3.decode(new byte[]{}, 0x89), new Object[]{Integer.valueOf(cmp), url_t});
                HttpRequests.get(url.replace(AdMediator.timer(new byte[]{}, 0x19), url_t), true);
            } catch (CipherUtils.CodecException tvk) {
                Logger.log(BiddingReporter.TAG, StringDecoder3.decode(new byte[]{}, 0x67) + tvk.getMessage(), tvk);
            }
        }
    }

    private static boolean isReported(String evt, IBidding key) {
        return reportedKeys.contains(BiddingReporter.buildKey(evt, key));
    }

    private static void reportError(String param, int cmp) {
        // Builds the error URL by appending two query parameters: the report key and the numeric
        // error code, such as 5051 or 5052.
        String url = StringUtil.appendParam(StringUtil.appendParam(AdMediator.timer(new byte[]{}, 0x9a), AdMediator.timer(new byte[]{}, 0x66), param), StringDecoder3.decode(new byte[]{}, 0x15), String.valueOf(cmp));
        Logger.log(BiddingReporter.TAG, AdMediator.timer(new byte[]{}, 0x1e), new Object[]{url});
        HttpRequests.get(url, true);
    }

    static {
        TAG = AdMediator.timer(new byte[]{}, 56);
    }
}
