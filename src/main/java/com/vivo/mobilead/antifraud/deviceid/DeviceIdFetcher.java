/*
 * Obtains a device identifier, either from values already held locally or by asking a server, and
 * reports the server outcome to the callback registered on VivoAntiFraud. startPolling runs the
 * poll task, which waits while offline up to a configured number of checks and then schedules a
 * ServerIdTask for the one shared ServerIdRequest. That task takes the request's token and app id
 * from this object's getQueryParams and getAppId, and the reply comes back to responseCallback. A
 * reply carrying an id goes to handleResponse, which stores it and notifies the callback; other
 * replies go to onFailure, which maps the status to a negative error code.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.device.NetworkState;
import com.vivo.mobilead.antifraud.request.RequestSender;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ConfigCenter;
import com.vivo.mobilead.antifraud.report.ErrorReporter;
import com.vivo.mobilead.antifraud.report.ReportStore;
import com.vivo.mobilead.antifraud.report.ServerConfig;
import com.vivo.mobilead.antifraud.report.ServerStats;
import com.vivo.mobilead.antifraud.support.ByteEncoder;
import com.vivo.mobilead.antifraud.support.CodecUtils;
import com.vivo.mobilead.antifraud.threads.HandlerManager;
import com.vivo.mobilead.antifraud.threads.ScheduledTask;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import textcodec.runtime.internal.decoder.impl.AdMediator;
import textcodec.runtime.internal.decoder.impl.StringDecoder3;

/**
 * Singleton reached through getInstance; it supplies both the query parameters and the app id for
 * its own request.
 */
public class DeviceIdFetcher
        implements QueryParamsProvider, AppInfoProvider {

    private static final String NO_TAG = null;
    /**
     * Negative codes passed to the server-id callback's onError: onFailure picks one of these
     * three from the request status, and a cancelled success reply sends ERROR_UNKNOWN.
     */
    private static final int ERROR_NOT_READY = -1;
    private static final int ERROR_SERVER_REJECTED = -2;
    private static final int ERROR_UNKNOWN = -3;
    private static int ERROR_FALLBACK = -4;

    /**
     * Built with ScheduledTask(true, 1) and started only through startPolling.
     */
    private ScheduledTask pollTask;
    /**
     * Counts offline checks made by the poll task; set back to 0 once the task stops waiting.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);
    private RequestSender.RequestCallback responseCallback;
    /**
     * The single request shared by the poll task and every ServerIdTask it schedules; built last
     * in the constructor because it needs responseCallback.
     */
    private ServerIdRequest request;

    public static DeviceIdFetcher getInstance() {
        return DeviceIdFetcher.InstanceHolder.getInstance();
    }

    private DeviceIdFetcher() {
        pollTask = new ScheduledTask(true, 1) {
            @Override
            public final void run() {
                try {
                    ServerConfig cfg = ConfigCenter.getInstance().getServerConfig();
                    // Re-check every second while offline and the configured attempt budget is not used up.
                    boolean withinBudget =
                            cfg != null
                                    && cfg.getMaxCount() > 0
                                    && NetworkState.isOffline()
                                    && getRequestCount(DeviceIdFetcher.this).incrementAndGet() <= cfg.getMaxCount();
                    // Short-circuit order matters: the counter is only incremented when config
                    // exists, maxCount is positive and the device is offline. With maxCount 3 and
                    // no network, runs 1 to 3 repost themselves after 1000 ms; run 4 raises the
                    // count to 4, fails the check and sends the request anyway.
                    if (withinBudget) {
                        HandlerManager.getInstance().postDelayed(this, 1, 1000L, false);
                    } else {
                        // Reset so a later startPolling gets the full budget again.
                        getRequestCount(DeviceIdFetcher.this).set(0);
                        ServerIdRequest req = getRequest(DeviceIdFetcher.this);
                        // When the option is disabled nothing is sent and no callback is told.
                        if (VivoAntiFraud.option.isEnabled()) {
                            new ServerIdTask(req, req.repeatable, req.interval, false, 0L, false).schedule();
                        }
                    }
                } catch (Exception e) {
                }
            }
        };

        responseCallback =
                new RequestSender.RequestCallback<Object>(true, 2) {
                    @Override
                    public final void onSuccess(String response) {
                        try {
                            JSONObject resp = new JSONObject(response);
                            // A missing or non-integer status key throws, which the catch below
                            // turns into onFailure(response, -1).
                            int code = resp.getInt(StringDecoder3.decode(new byte[]{}, 44));
                            // Only status 1100 counts as success; any other status goes to
                            // onFailure with an empty body.
                            if (code == 1100) {
                                if (this.params.cancelled) {
                                    VivoAntiFraud.getServerIdCallback().onError(ERROR_UNKNOWN);
                                    return;
                                }
                                // handleResponse returns false when the data object is missing or
                                // the id is empty, so such replies are treated as failures with
                                // status 1100.
                                if (!handleResponse(resp)) onFailure("", code);
                            } else onFailure("", code);
                        } catch (Exception e) {
                            onFailure(response, -1);
                        }
                    }

                    @Override
                    public final boolean onFailure(String body, int code) {
                        // For status 1902, while another retry remains, the payload is rebuilt
                        // before the retry. With maxRetry 3, retryCount 0 or 1 rebuilds it; at
                        // retryCount 2, 3 < 3 fails and the old payload stays.
                        if (code == 1902 && params.retryCount + 1 < params.maxRetry) {
                            int type = VivoAntiFraud.option.isSandbox() ? 1 : 0;
                            String encoded = ParamEncoder.getInstance().encode(type);
                            params.payload = encoded.getBytes();
                        }
                        // The superclass result decides whether this failure is final; only then
                        // is the payload stored and the callback told.
                        boolean consumed = super.onFailure(body, code);
                        if (consumed) {
                            ReportStore.Holder.getInstance().init(new String(params.payload), params.tag);
                            // Map the request status to the error code reported to the callback.
                            int normalized;
                            // A parse error's -1 or status 1902 both end as ERROR_UNKNOWN (-3).
                            if (code == 0 || code == 1) normalized = ERROR_NOT_READY;
                            else if (code == 2 || code == 3) normalized = ERROR_SERVER_REJECTED;
                            else normalized = ERROR_UNKNOWN;
                            if (VivoAntiFraud.getServerIdCallback() != null)
                                VivoAntiFraud.getServerIdCallback().onError(normalized);
                        }
                        return consumed;
                    }
                };
        // Both provider arguments are this object, so each ServerIdTask run calls back into
        // getQueryParams and getAppId.
        request =
                new ServerIdRequest(
                        this, this, true, 1, responseCallback, "");
    }

    /**
     * Used by InstanceHolder to create the singleton; the byte value is ignored.
     */
    public DeviceIdFetcher(byte unused) {
        this();
    }

    /**
     * Static accessors used by the anonymous poll task to reach this instance's fields.
     */
    public static AtomicInteger getRequestCount(DeviceIdFetcher fetcher) {
        return fetcher.requestCount;
    }

    public static ServerIdRequest getRequest(DeviceIdFetcher fetcher) {
        return fetcher.request;
    }

    /**
     * Returns null when fallback is empty, and fallback unchanged when it already starts with a
     * fixed prefix. Otherwise it returns primary followed by fallback, with an empty or duplicate
     * primary first swapped for a fixed string, and with one of two fixed prefixes picked by
     * useHttps unless primary already starts with another fixed prefix.
     */
    public static String buildUrl(String primary, String fallback, boolean useHttps) {
        if (TextUtils.isEmpty(fallback)) return null;
        if (TextUtils.isEmpty(primary)) primary = StringDecoder3.decode(new byte[]{}, 122);
        if (fallback.startsWith(StringDecoder3.decode(new byte[]{}, 241))) return fallback;
        StringBuilder builder;
        if (primary.startsWith(AdMediator.decode(new byte[]{}, 145))) {
            builder = new StringBuilder();
        } else {
            if (primary.equals(fallback)) primary = AdMediator.decode(new byte[]{}, 16);
            builder = useHttps
                    ? new StringBuilder(StringDecoder3.decode(new byte[]{}, 88))
                    : new StringBuilder(AdMediator.decode(new byte[]{}, 100));
        }
        return builder.append(primary).append(fallback).toString();
    }

    /**
     * Tries each source in turn and returns the first non-empty one with its own fixed prefix;
     * when no id is available it returns an encoded error report instead. Synchronized so the
     * AppContextHolder cache is read and filled by one caller at a time.
     */
    public final synchronized String getDeviceId() {
        String result;
        // Set by an earlier call or by handleResponse after a server reply.
        if (!TextUtils.isEmpty(AppContextHolder.value)) {
            result = AdMediator.decode(new byte[]{}, 46) + AppContextHolder.value;
        } else {
            result = DeviceIdProvider.getInstance().readContextValue();
            if (!TextUtils.isEmpty(result)) {
                // Cached so later calls take the first branch without reading DeviceIdProvider
                // again.
                AppContextHolder.value = result;
                result = StringDecoder3.decode(new byte[]{}, 137) + AppContextHolder.value;
            } else {
                // This value is not cached and is read again on every call that reaches here.
                result = ParamEncoder.getInstance().readValue();
                if (!TextUtils.isEmpty(result)) result = StringDecoder3.decode(new byte[]{}, 158) + result;
                else {
                    VivoAntiFraud.VivoOption opt = VivoAntiFraud.option;
                    // Without an option no payload can be built, so an error report is returned in
                    // place of an id.
                    if (opt == null) {
                        String err = CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 82));
                        try {
                            result = AdMediator.decode(new byte[]{}, 112) + ByteEncoder.encode(ErrorReporter.getInstance().buildJsonReport(new IllegalAccessException(err)).getBytes());
                        } catch (Exception nested) {
                            // Flag 0 is Base64.DEFAULT, so this text may contain line breaks.
                            result = StringDecoder3.decode(new byte[]{}, 139) + Base64.encodeToString((err + StringDecoder3.decode(new byte[]{}, 113) + nested).getBytes(), 0);
                        }
                    } else {
                        // Same type rule as in onFailure: 1 in sandbox, 0 otherwise.
                        int type = opt.isSandbox() ? 1 : 0;
                        ParamEncoder encoder = ParamEncoder.getInstance();
                        String payload = encoder.encode(type);
                        if (!TextUtils.isEmpty(payload)) {
                            try {
                                result = StringDecoder3.decode(new byte[]{}, 43) + ByteEncoder.encode(payload.getBytes());
                            } catch (Exception ex) {
                                // Each failure falls back to a simpler encoding, ending with the
                                // exception text in Base64.
                                try {
                                    String built = ErrorReporter.getInstance().buildJsonReport(ex);
                                    result = StringDecoder3.decode(new byte[]{}, 113) + ByteEncoder.encode(built.getBytes());
                                } catch (Exception ex2) {
                                    result = AdMediator.decode(new byte[]{}, 195) + Base64.encodeToString(ex2.toString().getBytes(), 0);
                                }
                            }
                        } else {
                            // An empty payload is reported as an IllegalStateException report.
                            try {
                                String built2 = ErrorReporter.getInstance().buildJsonReport(new IllegalStateException());
                                result = StringDecoder3.decode(new byte[]{}, 40) + ByteEncoder.encode(built2.getBytes());
                            } catch (IOException io) {
                                result = StringDecoder3.decode(new byte[]{}, 196) + Base64.encodeToString(io.toString().getBytes(), 0);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Each call starts a new thread; calls are not merged, so two calls run two RequestRunnables.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback cb, boolean enabled) {
        new Thread(new RequestRunnable(this, enabled, cb)).start();
    }

    /**
     * Returns true once an id is read, even if storing or notifying it later fails, so onSuccess
     * does not also call onFailure.
     */
    public final boolean handleResponse(JSONObject root) {
        String deviceId;
        try {
            JSONObject data = root.getJSONObject(CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 14)));
            deviceId = data.optString(CodecUtils.decodeString(AdMediator.decode(new byte[]{}, 204)));
            // Keys that are missing default to -1, so the stats pair is only recorded when both
            // values are present and non-negative, and it is recorded even if the id turns out
            // empty.
            int ttl = data.optInt(AdMediator.decode(new byte[]{}, 184), -1);
            int maxRetry = data.optInt(StringDecoder3.decode(new byte[]{}, 70), -1);
            if (ttl >= 0 && maxRetry >= 0) {
                ServerStats.Tracker tracker = ServerStats.Tracker.getInstance();
                tracker.record(maxRetry, ttl);
            }
            if (TextUtils.isEmpty(deviceId)) return false;
        } catch (Exception ignored) {
            return false;
        }
        // Once a device id was received, later failures still count as handled.
        try {
            DeviceIdProvider provider = DeviceIdProvider.getInstance();
            // The id is written to storage before the callback, so it survives even without a
            // registered callback.
            provider.writeToSources(deviceId);
            // With no callback registered the id is still written, but AppContextHolder.value is
            // not set.
            if (VivoAntiFraud.getServerIdCallback() != null) {
                AppContextHolder.value = deviceId;
                VivoAntiFraud.getServerIdCallback().onSuccess(StringDecoder3.decode(new byte[]{}, 11) + deviceId);
            }
            // HandlerManager.destroy runs only here, after an id has been saved.
            HandlerManager.destroy();
            return true;
        } catch (Exception ignored) {
            return true;
        }
    }

    public final void startPolling() {
        pollTask.schedule();
    }

    private static void applyServerConfig(JSONObject cfg) {
        int maxRetries = cfg.optInt(AdMediator.decode(new byte[]{}, 175), -1);
        int flushInterval = cfg.optInt(StringDecoder3.decode(new byte[]{}, 159), -1);
        if (maxRetries >= 0 && flushInterval >= 0) {
            ServerStats.Tracker tracker = ServerStats.Tracker.getInstance();
            tracker.record(flushInterval, maxRetries);
        }
    }

    /**
     * Called by ServerIdTask on every run to fill the request's app id.
     */
    @Override
    public String getAppId() {
        VivoAntiFraud.VivoOption opt = VivoAntiFraud.option;
        return opt.getAppId();
    }

    /**
     * Builds the token that ServerIdTask sends as the request body.
     */
    @Override
    public String getQueryParams() {
        ServerConfig cfg = ConfigCenter.getInstance().getServerConfig();
        boolean enabled = true;
        if (cfg == null || cfg.isEnabled()) {
        } else enabled = false;
        boolean sandbox = VivoAntiFraud.option.isSandbox();
        // Bit 2 is set when config is absent or enabled, bit 1 in sandbox: no config plus sandbox
        // gives 3, a disabled config outside sandbox gives 0.
        int flags = (enabled ? 2 : 0) | (sandbox ? 1 : 0);
        ParamEncoder encoder = ParamEncoder.getInstance();
        int mode = flags;
        String payload = encoder.encode(mode);
        return payload;
    }

    /**
     * Holds one request's providers, callback and the token and app id that each ServerIdTask run
     * refills.
     */
    public static class ServerIdRequest {
        private static String buildType = "release";
        private static String channel = "";
        private static int versionCode = -1;
        private static String versionName = "";
        private static boolean debugMode = false;
        private static boolean sandboxMode = false;
        private static String sdkPackage = "com.vivo.mobilead.antifraud";

        /**
         * The provider supplies the token and the scheduler supplies the app id; ServerIdTask
         * reads both through the static accessors below.
         */
        private QueryParamsProvider provider;
        private AppInfoProvider scheduler;
        private String token = null;
        private String appId = null;
        private String tag;
        public int interval;
        public boolean repeatable;
        public RequestSender.RequestCallback<?> callback = null;

        public ServerIdRequest() {
        }

        public ServerIdRequest(
                QueryParamsProvider provider,
                AppInfoProvider scheduler,
                boolean repeatable,
                int intervalMs,
                RequestSender.RequestCallback<?> callback,
                String tag) {
            this.provider = provider;
            this.scheduler = scheduler;
            // The repeatable and intervalMs arguments are not used; every request built here
            // repeats with interval 1.
            this.repeatable = true;
            this.interval = 1;
            this.callback = callback;
            this.tag = tag;
        }

        public static QueryParamsProvider getProvider(ServerIdRequest request) {
            return request.provider;
        }

        public static String setToken(ServerIdRequest request, String token) {
            request.token = token;
            return token;
        }

        /**
         * Schedules a new ServerIdTask on each call while the option is enabled.
         */
        private void execute(boolean repeat) {
            if (VivoAntiFraud.option.isEnabled()) {
                new ServerIdTask(this, repeat, this.interval, false, 0L, false).schedule();
            }
        }

        public static String getAppId(ServerIdRequest request) {
            return request.appId;
        }

        public static String getToken(ServerIdRequest request) {
            return request.token;
        }

        public static AppInfoProvider getScheduler(ServerIdRequest request) {
            return request.scheduler;
        }

        public static String setAppId(ServerIdRequest request, String appId) {
            request.appId = appId;
            return appId;
        }

        public final void execute() {
            execute(repeatable);
        }
    }

    public static final class InstanceHolder {
        /**
         * Created on first getInstance call through class initialization, which the JVM runs once.
         */
        private static final DeviceIdFetcher INSTANCE = new DeviceIdFetcher((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdFetcher getInstance() {
            return INSTANCE;
        }
    }
}
