/*
 * Tells whether the current network can really reach the internet, by sending an HTTP probe and
 * keeping the result per network. Two lazily built singletons (check types 1 and 2) each hold a
 * state machine: startCheck moves it to RUNNING and runs canProbe, which builds the probe URL and
 * calls probeWithRedirects. That method loops over openConnection and readResponse, following
 * redirects and retrying on timeouts. The outcome, and the Wi‑Fi SSID or SIM operator code that
 * identifies the network, are then stored under lock and waiters are notified. isAvailable reuses
 * a stored success only while the network identity is unchanged; otherwise it starts a new check
 * and waits up to five seconds for it.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.HandlerThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import obfuscation.runtime.strings.codec.decode.AdMediator;
import obfuscation.runtime.strings.codec.decode.StringDecoder3;

/**
 *
 * 网络检测
 */
public class NetworkDetector {
    /**
     * state starts at STATE_IDLE (0, the same value as STATE_INIT). startCheck sets RUNNING, and
     * the background runnable then sets FAILED or SUCCEEDED; the code never moves state back to
     * IDLE.
     */
    public static final int STATE_IDLE = 0;
    private static final int STATE_INIT = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCEEDED = 3;

    /**
     * Used for both the connect timeout and the read timeout in openConnection, so one stalled
     * probe request can take up to about 12 seconds.
     */
    private static final int CONNECT_TIMEOUT_MS = 6000;
    /**
     * Caps timeout retries, but the counter it is compared against is shared with redirects. For
     * example, two redirects followed by one timeout bring retries to 3 and end the probe as
     * failed.
     */
    private static final int MAX_RETRIES = 3;
    public static final String SOURCE_TAG = StringDecoder3.decode(new byte[]{}, 137);

    private static final int MAX_CHECKS = 6;

    /**
     * Regexes searched case-insensitively in the body of a 200 or 204 response; a match on any one
     * of them makes readResponse report success.
     */
    private static final String[] probePatterns = new String[]{};

    private static final String PREFERENCE_KEY = AdMediator.decode(new byte[]{}, 169);

    /**
     * Monitor that pairs the wait in isAvailable with the notifyAll in the check runnable; it also
     * guards the joint update of state and networkId.
     */
    private final Object lock = new Object();

    /**
     * null means the URL is not resolved yet, and canProbe then fills it from config. An empty
     * string makes canProbe return false without probing.
     */
    public String probeUrl = null;

    private static final String FALLBACK_NAME = StringDecoder3.decode(new byte[]{}, 229);

    /**
     * volatile because isAvailable and startCheck read it without holding lock, while the
     * background runnable writes it.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Network identity (SSID or operator code) recorded when the last check finished. isAvailable
     * compares it with the current identity to detect a network switch.
     */
    private String networkId = null;
    /**
     * 1 for getInstance, 2 for getSecondInstance. It is passed to the connection factory, and type
     * 2 skips the network-type checks in canProbe.
     */
    private int checkType;


    /**
     * Reads a system property with a fallback default. Only when the value differs from a fixed
     * value is probeUrl preset here; otherwise canProbe builds it later from config.
     */
    private NetworkDetector(int type) {
        checkType = type;
        String rom = getSystemProperty(AdMediator.decode(new byte[]{}, 132), AdMediator.decode(new byte[]{}, 64));
        if (!rom.equals(AdMediator.decode(new byte[]{}, 88))) {
            probeUrl = StringDecoder3.decode(new byte[]{}, 226);
        }
    }


    /**
     * Starts a check only if none has ever been started, so once any check has run this call does
     * nothing.
     */
    public void ensureChecked(Context context) {
        if (state == STATE_IDLE) {
            startCheck(context);
        }
    }

    /**
     * Returns false at once if the download manager is not initialised. A new check is started
     * unless the last one succeeded on the same network. If that check is still running on another
     * thread, the caller blocks on lock for up to 5000 ms; the result then comes from whatever
     * state holds at that point, so a timed-out wait reports false.
     */
    public boolean isAvailable(Context context) {
        if(!DownloadManager.getInstance().isInit()) {
            return false;
        }
        boolean ret = false;
        String name = getNetworkName(context);
        if ( networkId == null
                || !networkId.equals(name)
                || state != STATE_SUCCEEDED) {
            startCheck(context);
            synchronized (lock) {
                if (state != STATE_FAILED && state != STATE_SUCCEEDED) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (state == STATE_SUCCEEDED) {
            ret = true;
        }
        return ret;
    }

    private static NetworkDetector instance;

    /**
     * Lazily creates the type-1 detector, at most once, under the class lock.
     */
    public static NetworkDetector getInstance() {
        if (instance == null) {
            synchronized (NetworkDetector.class) {
                if (instance == null) {
                    instance = new NetworkDetector(1);
                }
            }
        }
        return instance;
    }
    private static NetworkDetector secondInstance;

    /**
     * Same lazy pattern as getInstance, but for a separate type-2 detector with its own state and
     * network record.
     */
    public static NetworkDetector getSecondInstance() {
        if (secondInstance == null) {
            synchronized (NetworkDetector.class) {
                if (secondInstance == null) {
                    secondInstance = new NetworkDetector(2);
                }
            }
        }
        return secondInstance;
    }
    /**
     * A non-empty Wi‑Fi SSID wins; otherwise the SIM operator code identifies the network. The
     * result may be null or "0" when neither is available.
     */
    private String getNetworkName(Context context) {
        String name = null;
        name = getWifiSsid(context);
        if (TextUtils.isEmpty(name)) {
            name = getSimOperatorCode(context);
        }
        return name;
    }

    /**
     * For type 2 the probe runs whatever the active network is. Otherwise an active mobile
     * network, a missing or disconnected network, or a non‑Wi‑Fi network yields false, and only a
     * connected Wi‑Fi network is probed.
     */
    private boolean canProbe(Context context,int type) {
        if(probeUrl == null){
           // The probe URL is built once by wrapping the configured domain in fixed prefix and
           // suffix text. A missing config entry stores "", which disables probing for the life of
           // this instance.
           String domain = ConfigManager.getInstance().getString(AdMediator.decode(new byte[]{}, 33), null);
           if(domain == null){
               probeUrl = "";
           }else {
               probeUrl = AdMediator.decode(new byte[]{}, 41) +  domain +AdMediator.decode(new byte[]{}, 230);
           }
        }
        if(TextUtils.isEmpty(probeUrl)){
            return false;
        }
        if (type == 2) {
            return probeWithRedirects(type);
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(AdMediator.decode(new byte[]{}, 242));
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        }

        if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return probeWithRedirects(type);
            }
        }
        return false;
    }

    /**
     * Mutable cursor carried across probe attempts: handleRedirect changes currentUrl and
     * redirectCount, while originalUrl stays the base for resolving Location headers.
     */
    public static class ProbeState {
        public String originalUrl;
        public String currentUrl;
        public int redirectCount;
    }

    /** Thrown to make the probe loop retry with the redirected URL. */
    public static class RedirectSignal extends Throwable {}

    /**
     * Once redirectCount reaches this value, handleRedirect stops throwing, so the redirect
     * response is treated as a plain failed read.
     */
    public static final int MAX_REDIRECTS = 7;

    /**
     * Looks up a static getter by reflection and calls it with the property name. Any throwable, a
     * null result or an empty result falls back to defaultValue, so the method never returns null
     * unless the default is null.
     */
    private static String getSystemProperty(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName(AdMediator.decode(new byte[]{}, 105));
            Method getter = clazz.getMethod(AdMediator.decode(new byte[]{}, 89), new Class<?>[]{String.class});
            value = (String) getter.invoke(null, property);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if ((value == null) || (value.length() == 0)) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * A loop driven by catch blocks. RedirectSignal means readResponse has already pointed
     * currentUrl at the new location, so the next pass connects there. A timeout retries the same
     * URL. A normal return records readResp and ends the loop on the next pass.
     */
    private boolean probeWithRedirects(int type) {
        HttpURLConnection urlConnection = null;
        ProbeState probeState = new ProbeState();
        probeState.originalUrl = probeUrl;
        probeState.currentUrl = probeState.originalUrl;
        int retries = 0;
        boolean finished = false;
        boolean readResp = false;
        boolean probeSucceeded = false;

        // Each pass either finishes, follows a redirect or retries after a timeout
        while (true) {
            // The result is taken from readResp only here. Exiting with retries at 10 therefore
            // returns whatever the last completed read produced, which is false if none completed.
            if (finished || retries >= 10) {
                probeSucceeded = readResp;
                break;
            }
            try {
                try {
                    urlConnection = openConnection(probeState.currentUrl,type);
                    // A null connection from the factory ends the probe as failed without logging
                    // the final result.
                    if (urlConnection == null)
                        return false;
                    readResp = readResponse(probeState,urlConnection);
                } catch (RedirectSignal e) {
                    VLog.i(AdMediator.decode(new byte[]{}, 35), StringDecoder3.decode(new byte[]{}, 185) + retries);
                    retries++;
                    if (urlConnection != null)
                        urlConnection.disconnect();
                    continue;
                } catch (SocketTimeoutException e) {
                    VLog.i(AdMediator.decode(new byte[]{}, 119), StringDecoder3.decode(new byte[]{}, 173) + retries);
                    if (++retries >= MAX_RETRIES) {
                        finished = true;
                        readResp = false;
                    }
                    if (urlConnection != null)
                        urlConnection.disconnect();
                    continue;
                } catch (Throwable e) {
                    if (urlConnection != null)
                        urlConnection.disconnect();
                    throw e;
                }
                // Reached only when readResponse returned normally. finished makes the next loop
                // pass copy readResp into probeSucceeded.
                urlConnection.disconnect();
                finished = true;
            } catch (Exception e) {
                VLog.i(StringDecoder3.decode(new byte[]{}, 25), AdMediator.decode(new byte[]{}, 57) + e);
                e.printStackTrace();
                break;
            }
        }

        String msg = AdMediator.decode(new byte[]{}, 35) + probeSucceeded + StringDecoder3.decode(new byte[]{}, 12) + checkType;
        VLog.i(AdMediator.decode(new byte[]{}, 165), msg);
        return  probeSucceeded;
    }

    /**
     * Returns null if the factory yields no connection. Otherwise it applies the 6 s timeouts and
     * two fixed request headers; the request goes out later, when readResponse asks for the
     * response code.
     */
    private HttpURLConnection openConnection(String url,int type) throws IOException {
        HttpURLConnection conn = (HttpURLConnection)ConnectionFactory.getInstance().createConnection(new URL(url),null,type);
        if (conn == null)
            return null;
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setReadTimeout(CONNECT_TIMEOUT_MS);
        conn.setRequestProperty(StringDecoder3.decode(new byte[]{}, 37), StringDecoder3.decode(new byte[]{}, 254));
        conn.setRequestProperty(StringDecoder3.decode(new byte[]{}, 74), StringDecoder3.decode(new byte[]{}, 54));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * Returns true when a 200 or 204 body matches a probe pattern, or when the server certificate
     * is unverified. A redirect leaves by throwing RedirectSignal from handleRedirect, a timeout
     * is rethrown, and any other outcome returns false.
     */
    private boolean readResponse(ProbeState state,HttpURLConnection urlConnection) throws RedirectSignal, SocketTimeoutException {
        BufferedReader reader = null;
        InputStream is = null;
        boolean readResp = false;

        try {
            int code = urlConnection.getResponseCode();
            VLog.d(AdMediator.decode(new byte[]{}, 146), StringDecoder3.decode(new byte[]{}, 56) + code);
            if (code == HttpURLConnection.HTTP_NO_CONTENT ||
                    code == HttpURLConnection.HTTP_OK) {
                is = urlConnection.getInputStream();
                // readLine drops line breaks, so patterns are matched against the body joined into
                // one line.
                reader = new BufferedReader(new InputStreamReader(is, AdMediator.decode(new byte[]{}, 215)));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                String mesg = builder.toString();
                VLog.d(AdMediator.decode(new byte[]{}, 105), StringDecoder3.decode(new byte[]{}, 174) + mesg);
                boolean matched = false;
                if (!TextUtils.isEmpty(mesg)) {
                    for (String regex : probePatterns) {
                        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(mesg);
                        if (matcher.find()) {
                            VLog.d(AdMediator.decode(new byte[]{}, 59), StringDecoder3.decode(new byte[]{}, 119) + matcher.group());
                            matched = true;
                            break;
                        }
                    }
                }
                if (matched) {
                    return true;
                }
            } else if (code == HttpURLConnection.HTTP_MOVED_PERM
                    || code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER
                    || code == 307) {
                handleRedirect(state,urlConnection, code);
            }
        } catch (SSLPeerUnverifiedException ssl) {
            VLog.i(AdMediator.decode(new byte[]{}, 229), StringDecoder3.decode(new byte[]{}, 27) + ssl);
            readResp = true;
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (IOException e) {
            VLog.i(AdMediator.decode(new byte[]{}, 138), AdMediator.decode(new byte[]{}, 29) + e);
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return readResp;
    }

    /**
     * Returns silently, which makes the probe fail, when the redirect limit is reached, the
     * Location header is empty or the URI cannot be parsed. Otherwise it records the target and
     * throws to restart the loop.
     */
    private void handleRedirect(ProbeState state,HttpURLConnection urlConnection, int responseCode) throws RedirectSignal {
        String mesg = StringDecoder3.decode(new byte[]{}, 55) + responseCode;
        VLog.i(StringDecoder3.decode(new byte[]{}, 152), mesg);
        if (state.redirectCount >= MAX_REDIRECTS) {
            return;
        }

        String location = urlConnection.getHeaderField(AdMediator.decode(new byte[]{}, 155));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        mesg = AdMediator.decode(new byte[]{}, 255) + location;
        VLog.d(StringDecoder3.decode(new byte[]{}, 6), mesg);
        try {
            // Relative locations are resolved against originalUrl rather than currentUrl, so a
            // relative Location is always taken from the first probe URL.
            URI previousUrl = new URI(state.originalUrl);
            URI redirectUri = previousUrl.resolve(new URI(location));

            location = redirectUri.toString();
        } catch (URISyntaxException e) {
            mesg = StringDecoder3.decode(new byte[]{}, 71) + location +
                    AdMediator.decode(new byte[]{}, 178) + state.originalUrl;
            VLog.d(StringDecoder3.decode(new byte[]{}, 148), mesg);
            return;
        }

        state.redirectCount++;
        state.currentUrl = location;
        throw new RedirectSignal();
    }

    /**
     * Does nothing before the download manager is initialised or while a check is already RUNNING.
     * Otherwise it marks RUNNING before the probe starts, so concurrent callers see the running
     * check and do not start another.
     */
    public void startCheck(final Context context) {

        if(!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (state == STATE_RUNNING) {
            String msg = AdMediator.decode(new byte[]{}, 82) + checkType;
            VLog.i(StringDecoder3.decode(new byte[]{}, 64), msg);
            return;
        }
        state = STATE_RUNNING;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean available = canProbe(context,checkType);
                synchronized (lock) {
                    // state and networkId are written together under lock before notifyAll, so a
                    // waiter in isAvailable wakes to a consistent pair.
                    state = available ? STATE_SUCCEEDED : STATE_FAILED;
                    networkId = getNetworkName(context);
                    VLog.i(StringDecoder3.decode(new byte[]{}, 125), AdMediator.decode(new byte[]{}, 146) + networkId  + AdMediator.decode(new byte[]{}, 108) + state);
                    lock.notifyAll();
                }
            }
        };
        // On the main thread the blocking network probe is handed to a background handler thread;
        // on any other thread it runs inline, and startCheck returns only after the result is
        // stored.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            HandlerThreadManager.getInstance().post2(runnable, AdMediator.decode(new byte[]{}, 129));
        } else {
            runnable.run();
        }
    }

    /**
     * Returns the SSID only when the active network is Wi‑Fi; null covers a null context, missing
     * services, non‑Wi‑Fi networks and any exception.
     */
    private String getWifiSsid(Context m_Context) {

        if (m_Context == null) {
            return null;
        }

        try {
            ConnectivityManager connectManager = (ConnectivityManager) m_Context.getSystemService(StringDecoder3.decode(new byte[]{}, 77));

            if (connectManager == null) {
                return null;
            }

            NetworkInfo info = connectManager.getActiveNetworkInfo();
            if ((info != null)
                    && (ConnectivityManager.TYPE_WIFI == info.getType())) {

                WifiManager wifiManager = (WifiManager) m_Context.getApplicationContext().getSystemService(AdMediator.decode(new byte[]{}, 92));

                if (wifiManager == null) {
                    return null;
                }

                WifiInfo wi = wifiManager.getConnectionInfo();
                if (wi == null) {
                    return null;
                }
                return wi.getSSID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null for a null context or an exception from the outer block. It returns "0" when no
     * telephony service exists, when the operator string is shorter than 5 characters, or when the
     * inner parsing throws.
     */
    private String getSimOperatorCode(Context m_Context) {
        if (m_Context == null) {
            return null;
        }

        try {
            TelephonyManager tm = (TelephonyManager) m_Context.getSystemService(StringDecoder3.decode(new byte[]{}, 198));
            if (tm == null) {
                return String.valueOf(0);
            }
            String imsi = tm.getSimOperator();
            if (imsi != null && imsi.length() >= 5) {
                StringBuilder ret = new StringBuilder();
                try {
                    int len = imsi.length();
                    if (len > 6) {
                        len = 6;
                    }
                    // Scans at most the first 6 characters, skips non-digits before the first
                    // digit and stops at the first non-digit after one. For example, "4600x1"
                    // gives "4600" and "310260" gives "310260".
                    for (int i = 0; i < len; ++i) {
                        if (!Character.isDigit(imsi.charAt(i))) {
                            if (ret.length() > 0)
                                break;
                        } else {
                            ret.append(imsi.charAt(i));
                        }
                    }
                    return ret.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return String.valueOf(0);
                }
            } else {
                return String.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
