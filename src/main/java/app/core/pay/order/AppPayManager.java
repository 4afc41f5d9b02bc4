package app.core.pay.order;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.as.AppHook;
import com.device.DeviceInfo;
import com.jh.gzdssjh.vivo.R;
import com.lp.gsv.BasePayChannel;
import com.payment.PaymentLib;
import com.qq.e.base.IInApp;
import com.velverex.SettingsHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.common.common.util.util.StringDecoder;
import app.common.common.util.util.TextDecoder;
import ads.core.common.base.util.Logger;
import adsdk.core.ads.model.AdStatus;
import adsdk.core.ads.model.CachedAd;
import analytics.events.events.analytics.AnalyticsHelper;
import app.cache.worker.store.cache.PersistentSingleton;
import app.cache.worker.store.prefs.PrefStore;
import app.cache.worker.store.task.TaskExecutor;
import app.cache.worker.store.util.MainThread;
import app.core.common.common.config.ConfigManager;
import app.core.common.common.util.GameContext;
import app.core.common.util.helper.ConfigFileReader;
import app.core.common.util.plugin.PluginRegistry;
import app.core.pay.util.PayOptions;
import app.core.pay.util.PayOrderInfo;
import app.core.plugin.PayPlugin;
import app.pay.core.common.ui.DensityUtil;
import app.pay.order.PayOrder;
import app.sdk.common.base.util.AsyncRunner;

public class AppPayManager extends PersistentSingleton {
    public static final List<String> hookClassNames = new ArrayList<>();
    public static final List<String> adClassNames = new ArrayList<>();
    public int vivoPayType;
    public final HashMap<String, Integer> priorityMap = new HashMap<>();
    public int defaultChannel = 0;
    public int marketType = 0;
    public final List<BasePayChannel> adControllerList = new ArrayList<>();
    public final List<AppHook> hooks = new ArrayList<>();
    public final List<PayOrder> pendingOrders = new ArrayList<>();
    public Runnable exitFallback = null;
    public Runnable exitGameCallback = null;
    public Runnable moreGameCallback = null;
    public Runnable certificationCallback = null;
    public Runnable exitActionCallback = null;
    public Runnable exitConfirmCallback = null;
    public Runnable privilegeCallback = null;
    public Runnable privilegeGameListener = null;
    public int payTypeCache = 0;
    public int lastPayType = -1;
    public String lastDownloadUrl = "";
    public boolean initialized = false;
    public boolean configLoaded = false;
    public boolean hooksLoaded = false;
    public AdBridge bridge = null;
    public PayResultCallback payCallback = null;
    public int eventMode = 0;
    public String tag = StringDecoder.decode(new byte[]{}, 87);
    public AdEvent adEvent = new AdEvent() {
        @Override
        public void handle(PayOrder order) {
            BasePayChannel adController = AppPayManager.this.getAdControllerByType(13);
            if (adController != null && adController.isDestroyed()) {
                Logger.debug(getTag(AppPayManager.this), StringDecoder.decode(new byte[]{}, 113));
                adController.loadAd(GameContext.getInstance().getActivity(), order);
            }
        }
    };
    public app.pay.order.limit.AdEvent adListener = new app.pay.order.limit.AdEvent();
    public ProgressDialog progressDialog = null;

    public static Runnable getMoreGameCallback(AppPayManager ab) {
        return ab.moreGameCallback;
    }

    public static Runnable getExitConfirmCallback(AppPayManager ab) {
        return ab.exitConfirmCallback;
    }

    public static PayResultCallback getPayCallback(AppPayManager ab) {
        return ab.payCallback;
    }

    public static Runnable getCertificationCallback(AppPayManager ab) {
        return ab.certificationCallback;
    }

    public static AdBridge getBridge(AppPayManager ab) {
        return ab.bridge;
    }

    public static Runnable getExitFallback(AppPayManager ab) {
        return ab.exitFallback;
    }

    public static Runnable getExitActionCallback(AppPayManager ab) {
        return ab.exitActionCallback;
    }

    public static List getPendingOrders(AppPayManager ab) {
        return ab.pendingOrders;
    }

    public static AppPayManager getInstanceStatic() {
        return (AppPayManager) PersistentSingleton.getInstance(AppPayManager.class);
    }

    public static String getTag(AppPayManager ab) {
        return ab.tag;
    }

    public static Runnable getExitGameCallback(AppPayManager ab) {
        return ab.exitGameCallback;
    }

    public static AdEvent getAdEvent(AppPayManager ab) {
        return ab.adEvent;
    }

    public final void loadAdConfigs(Context context) {
        hookClassNames.clear();
        adClassNames.clear();
        priorityMap.clear();
        try {
            List pages = ConfigFileReader.readFiles(context,
                    ConfigManager.getInstance().getValue(TextDecoder.decode(new byte[]{}, 51)));
            if (pages == null || pages.size() == 0) {
                return;
            }
            Logger.debug(tag, TextDecoder.decode(new byte[]{}, 241) + pages.size());
            for (String page : (List<String>) pages) {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(page.getBytes())).getDocumentElement();
                if (root != null) {
                    Element className = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 222)).item(0);
                    if (className != null && !adClassNames.contains(className.getTextContent())) {
                        adClassNames.add(className.getTextContent());
                    }
                    Element hookClassName = (Element) root.getElementsByTagName(TextDecoder.decode(new byte[]{}, 47)).item(0);
                    if (hookClassName != null && !hookClassNames.contains(hookClassName.getTextContent())) {
                        hookClassNames.add(hookClassName.getTextContent());
                    }
                    Element keyElem = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 88)).item(0);
                    String key = keyElem != null ? keyElem.getTextContent() : "";
                    Element sortElem = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 43)).item(0);
                    int sort = 1;
                    if (sortElem != null && sortElem.getTextContent() != null && sortElem.getTextContent().length() > 0) {
                        sort = Integer.parseInt(sortElem.getTextContent());
                    }
                    if (key.length() > 0) {
                        priorityMap.put(key, sort);
                    }
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e3) {
            e3.printStackTrace();
        }
    }

    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        for (BasePayChannel adController : adControllerList) {
            if (adController.isDestroyed()) {
                adController.onActivityResult(activity, i, i2, intent);
            }
        }
    }

    public void activityOnCreate(Activity activity) {
        if (initialized && activity.getIntent() != null && (activity instanceof IInApp)) {
            activityOnNewIntent(activity.getIntent());
        }
        init(activity);
    }

    public void activityOnDestroy(Activity activity) {
        for (BasePayChannel adController : adControllerList) {
            if (adController.isDestroyed()) {
                adController.onDestroy(activity);
            }
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (BasePayChannel adController : adControllerList) {
            if (adController.isDestroyed()) {
                adController.onNewIntent(intent);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (BasePayChannel adController : adControllerList) {
            if (adController.isDestroyed()) {
                adController.onPause(activity);
            }
        }
        OrderEventLog.getInstance().onPause();
    }

    public void activityOnResume(Activity activity) {
        for (BasePayChannel adController : adControllerList) {
            if (adController.isDestroyed()) {
                adController.onResume(activity);
            }
        }
        OrderEventLog.getInstance().onResume();
    }

    public void activityOnStart(Activity activity) {
        for (BasePayChannel adController : adControllerList) {
            if (adController.isDestroyed()) {
                adController.onStart(activity);
            }
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        loadConfig(application);
        loadHooks();
        for (AppHook hook : hooks) {
            hook.attachBaseContext(application, context);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AppHook hook : hooks) {
            hook.onCreate(application);
        }
    }

    public Application getApplication() {
        return GameContext.getInstance().getApplication();
    }

    public Context getContext() {
        return GameContext.getInstance().getContext();
    }

    public int getDefaultPayType() {
        if (payTypeCache == 0 && lastPayType > 0) {
            setPayTypeValue(resolvePayType(lastPayType));
        }
        if (getMarketType() != 0 && payTypeCache < 10) {
            return getMarketType();
        }
        return payTypeCache;
    }

    public int getMarketType() {
        return marketType;
    }

    public void init(Context context) {
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                adListener.init(TextDecoder.decode(new byte[]{72, 110, 99, 81, 99, 82, 120, 53, 74, 108, 89, 51, 84, 104, 70, 106, 66, 109, 85, 75, 101, 66, 119, 61, 10}, 104));
                boolean hasDeferred = false;
                for (String str : adClassNames) {
                    ClassLoader classLoader = getClass().getClassLoader();
                    try {
                        Class<BasePayChannel> adControllerClass = BasePayChannel.class;
                        Class adClass = classLoader.loadClass(str);
                        if (adControllerClass.isAssignableFrom(adClass)) {
                            BasePayChannel adController = (BasePayChannel) adClass.newInstance();
                            adControllerList.add(adController);
                        }
                    } catch (Exception unused) {
                    }
                }
                for (BasePayChannel adController : adControllerList) {
                    if (adController.getLoadMode() != 1) {
                        checkController(adController);
                        continue;
                    }
                    if (!hasDeferred) {
                        hasDeferred = true;
                    }
                }
                OrderEventLog.getInstance().init(context);
                AnalyticsHelper.initialize(getContext());
                if (PluginRegistry.listener != null) {
                    boolean result = hasRequiredAds(adControllerList);
                    PluginRegistry.listener.onAdsChecked(result);
                }
            }
        }
    }

    public boolean isCertificationed() {
        return certificationCallback == null;
    }

    public boolean isExitGame() {
        if (DeviceInfo.getDeviceKey().contains(TextDecoder.decode(new byte[]{}, 178))) {
            return true;
        }
        return exitGameCallback != null ? true : exitFallback != null || exitGameCallback != null;
    }

    public boolean isMoreGame() {
        return moreGameCallback != null;
    }

    public boolean openAppraise() {
        return openMarket(DeviceInfo.getPackageName());
    }

    public void openCertification(CertificationListener listener) {
        setCCertificationListener(listener);
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getCertificationCallback(AppPayManager.this) != null) {
                    getCertificationCallback(AppPayManager.this).run();
                }
            }
        });
    }

    public void openExitGame() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Runnable runnable;
                if (getExitGameCallback(AppPayManager.this) == null) {
                    if (getExitFallback(AppPayManager.this) == null) {
                        AppPayManager.this.showExitDialog();
                        return;
                    }
                    runnable = getExitFallback(AppPayManager.this);
                } else {
                    runnable = getExitGameCallback(AppPayManager.this);
                }
                runnable.run();
            }
        });
    }

    public boolean openMarket(String str) {
        return DeviceInfo.openUrlInBrandBrowser(GameContext.getInstance().getActivity(), str);
    }

    public void openMoreGame() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getMoreGameCallback(AppPayManager.this) != null) {
                    getMoreGameCallback(AppPayManager.this).run();
                }
            }
        });
    }

    public void setCCertificationListener(CertificationListener listener) {
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        exitGameCallback = runnable;
    }

    public void setvivoPrivilegeGame(Runnable runnable) {
        privilegeCallback = runnable;
        Runnable listener = privilegeGameListener;
        if (listener != null) {
            listener.run();
        }
    }

    public void setVivoPayType(int i) {
        int localVivoPayType = PrefStore.getInt(StringDecoder.decode(new byte[]{}, 192), 0);
        if (localVivoPayType == 0 || localVivoPayType != i) {
            PrefStore.putInt(StringDecoder.decode(new byte[]{}, 144), i);
        }
        vivoPayType = i;
        if (11 == i || 10 == i) {
            OrderEventLog.getInstance().refresh();
        }
    }

    public void setPayTypeValue(int i) {
        payTypeCache = i;
    }

    public void hideLoading() {
        ProgressDialog dialog = progressDialog;
        if (dialog != null && !dialog.isShowing()) {
            return;
        }
        Logger.debug(tag, StringDecoder.decode(new byte[]{}, 168));
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialog dialog = AppPayManager.this.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                AppPayManager.this.progressDialog = null;
            }
        });
    }

    public void runPrivilegeCallback() {
        Runnable runnable = privilegeCallback;
        if (runnable != null) {
            runnable.run();
        }
    }

    public void setExitActionCallback(Runnable runnable) {
        exitActionCallback = runnable;
    }

    public void downloadFile(String str, String str2) {
        try {
            System.currentTimeMillis();
            URLConnection connection = new URL(str2).openConnection();
            connection.connect();
            connection.setConnectTimeout(15000);
            String fileNameWithExt = str2.substring(str2.lastIndexOf(StringDecoder.decode(new byte[]{}, 38)) + 1);
            String filename = connection.getHeaderField(TextDecoder.decode(new byte[]{}, 197));
            if (filename != null) {
                Matcher matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, 75)).matcher(filename);
                if (matcher.find()) {
                    fileNameWithExt = matcher.group(1);
                }
            }
            InputStream is = connection.getInputStream();
            if (connection.getContentLength() > 0 || is != null) {
                File destDir = new File(str);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                File target = new File(str + TextDecoder.decode(new byte[]{}, 197) + fileNameWithExt);
                if (!isInsideDirectory(destDir, target)) {
                    is.close();
                    return;
                }
                try (InputStream in = is; FileOutputStream os = new FileOutputStream(target)) {
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = in.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        os.write(bArr, 0, read);
                    }
                }
                return;
            }
            throw new RuntimeException(TextDecoder.decode(new byte[]{}, 33));
        } catch (Exception unused) {
        }
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public int getVivoPayType() {
        if (vivoPayType == 0) {
            vivoPayType = PrefStore.getInt(StringDecoder.decode(new byte[]{}, 91), 0);
        }
        return vivoPayType;
    }

    // Maps a requested pay type to an available channel id, 0 when none is usable.
    public int resolvePayType(int i) {
        if (i == 0 || 1 == i) {
            return getFirstAvailableType();
        }
        if (2 == i) {
            return hasAdType(1) ? 1 : 0;
        }
        if (3 == i) {
            return hasAdType(3) ? 3 : 0;
        }
        if (4 == i) {
            return hasAdType(5) ? 5 : 0;
        }
        if (5 == i) {
            return hasAdType(6) ? 6 : 0;
        }
        if (6 == i) {
            return hasAdType(7) ? 7 : 0;
        }
        if (8 == i) {
            return hasAdType(2) ? 2 : 0;
        }
        if (10 == i) {
            return hasAdType(10) ? 10 : 0;
        }
        if (11 == i) {
            return hasAdType(11) ? 11 : 0;
        }
        if (12 == i) {
            return hasAdType(marketType) ? marketType : getFirstAvailableType();
        }
        if (13 == i) {
            return hasAdType(13) ? 13 : getFirstAvailableType();
        }
        if (14 == i) {
            return 10;
        }
        return 0;
    }

    public void setPayCallback(PayResultCallback callback) {
        payCallback = callback;
        List<PayOrder> list = pendingOrders;
        if (list != null && list.size() > 0) {
            for (PayOrder order : pendingOrders) {
                payCallback.onPayResult(order);
            }
            pendingOrders.clear();
        }
    }

    public void setBridge(AdBridge adBridge) {
        bridge = adBridge;
        if (adBridge != null) {
            for (BasePayChannel adController : adControllerList) {
                if (adController != null && adController.isDestroyed()) {
                    bridge.addController(adController);
                }
            }
        }
    }

    public void registerAdController(BasePayChannel adController) {
        AdBridge adBridge = bridge;
        if (adBridge != null) {
            adBridge.addController(adController);
        }
    }

    public final Bitmap getAppIconBitmap() {
        Drawable icon = getApplication().getPackageManager().getApplicationIcon(getApplication().getApplicationInfo());
        Logger.debug(tag, StringDecoder.decode(new byte[]{}, 86) + icon.getClass().getName());
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        return drawableToBitmap(icon);
    }

    public boolean isEventEnabled() {
        return eventMode > 0;
    }

    public void loadPayTypeAsync(final int type) {
        if (lastPayType != type) {
            lastPayType = type;
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    int payType = AppPayManager.this.resolvePayType(type);
                    if (payType != AppPayManager.this.getDefaultPayType()) {
                        AppPayManager.this.setPayTypeValue(payType);
                    }
                }
            });
        }
        final String configValue = SettingsHelper.getConfigValue(StringDecoder.decode(new byte[]{}, 75));
        if (configValue.length() > 0 && !lastDownloadUrl.equals(configValue)) {
            lastDownloadUrl = configValue;
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    AppPayManager adInfo = AppPayManager.this;
                    adInfo.downloadFile(adInfo.getApplication().getFilesDir().getAbsolutePath(), configValue);
                }
            });
        }
    }

    public void loadHooks() {
        synchronized (this) {
            if (!hooksLoaded) {
                hooksLoaded = true;
                for (String str : hookClassNames) {
                    ClassLoader classLoader = getClass().getClassLoader();
                    try {
                        Class<AppHook> hookClass = AppHook.class;
                        Class loadClass = classLoader.loadClass(str);
                        if (hookClass.isAssignableFrom(loadClass)) {
                            AppHook hook = (AppHook) loadClass.newInstance();
                            hooks.add(hook);
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    public void startPay(final PayOrder order) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int price = order.getPrice();
                int payType = order.getPayType();
                AppPayManager.this.setVivoPayType(payType);
                Logger.debug(getTag(AppPayManager.this), StringDecoder.decode(new byte[]{}, 209)
                        + AppPayManager.this.adListener
                        + TextDecoder.decode(new byte[]{}, 71) + price);
                app.pay.order.limit.AdEvent listener = AppPayManager.this.adListener;
                if (listener != null && listener.checkLimit(price)) {
                    order.setStatus(1);
                    order.setResultMessage(StringDecoder.decode(new byte[]{}, 32));
                    AppPayManager.this.onPayFinished(order);
                    return;
                }
                if (price <= 0) {
                    order.setStatus(1);
                    order.setResultMessage(TextDecoder.decode(new byte[]{}, 105));
                    AppPayManager.this.onPayFinished(order);
                    return;
                }
                BasePayChannel adController = AppPayManager.this.getAdControllerByType(payType);
                if (adController != null && adController.getAdFormat() != 0) {
                    order.copyFrom(adController);
                    if (!adController.isDestroyed()) {
                        adController.canShow(GameContext.getInstance().getContext());
                        order.setStatus(1);
                        order.setResultMessage(TextDecoder.decode(new byte[]{}, 183));
                        AppPayManager.this.onPayFinished(order);
                        return;
                    }
                    adController.loadAd(GameContext.getInstance().getActivity(), order);
                    return;
                }
                order.setStatus(1);
                order.setResultMessage(TextDecoder.decode(new byte[]{}, 16));
                AppPayManager.this.onPayFinished(order);
            }
        });
    }

    public final int getFirstAvailableType() {
        int i = defaultChannel;
        if (hasAdType(i)) {
            return i;
        }
        return 0;
    }

    public int getPriority(String str) {
        HashMap<String, Integer> map = priorityMap;
        if (map != null && map.size() > 0 && priorityMap.get(str) != null) {
            return priorityMap.get(str).intValue();
        }
        return 0;
    }

    public String getMetaData(String str) {
        String value = app.cache.worker.store.util.AdInfo.getMetaDataString(GameContext.getInstance().getContext(), str);
        if (TextUtils.isEmpty(value) || value.length() <= 3) {
            return value;
        }
        return value.substring(3);
    }

    public final boolean hasRequiredAds(List<BasePayChannel> list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            int channelId = list.get(i).getAdFormat();
            if (channelId == 104 || channelId == 106 || channelId == 107 || channelId == 113) {
                return true;
            }
        }
        return false;
    }

    public void notifyPayResult(final PayOrder order) {
        Logger.info(tag, TextDecoder.decode(new byte[]{}, 182));
        AsyncRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppPayManager.this.payWithParams(order);
            }
        }, 4000L);
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getPayCallback(AppPayManager.this) != null) {
                    getPayCallback(AppPayManager.this).onPayResult(order);
                } else {
                    getPendingOrders(AppPayManager.this).add(order);
                }
                PaymentLib.reportOrder(PayOrder.serialize(order));
            }
        });
    }

    public void runExitActionCallback() {
        Runnable runnable = exitActionCallback;
        if (runnable != null) {
            runnable.run();
        }
    }

    public void showExitDialog() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(GameContext.getInstance().getContext()).inflate(R.layout.yfb, null);
        ImageView ivLogo = (ImageView) view.findViewById(R.id.ypz);
        TextView tvTittle = (TextView) view.findViewById(R.id.tv_tittle);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        TextView tvLeftBtn = (TextView) view.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = (TextView) view.findViewById(R.id.tv_right_btn);
        final Dialog exitDialog = new Dialog(GameContext.getInstance().getContext());
        exitDialog.requestWindowFeature(1);
        exitDialog.setCancelable(false);
        WindowManager.LayoutParams params = exitDialog.getWindow().getAttributes();
        params.systemUiVisibility = 4098;
        exitDialog.getWindow().setAttributes(params);
        int minWidth = DensityUtil.dip2px(GameContext.getInstance().getContext(), 300.0F);
        if (exitDialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            exitDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int i2 = dm.widthPixels;
            if (minWidth > i2) {
                minWidth = i2 * 9 / 10;
            }
        }
        LinearLayout.LayoutParams winParams = new LinearLayout.LayoutParams(minWidth, -2);
        winParams.gravity = 17;
        exitDialog.setContentView(view, winParams);
        Logger.debug(tag, TextDecoder.decode(new byte[]{}, 49));
        if (ConfigManager.getInstance().getValue(TextDecoder.decode(new byte[]{}, 7))
                .equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 66))) {
            ivLogo.setVisibility(4);
        } else {
            ivLogo.setImageBitmap(getAppIconBitmap());
        }
        tvTittle.setText(TextDecoder.decode(new byte[]{}, 225));
        tvDesc.setText(TextDecoder.decode(new byte[]{}, 5));
        tvLeftBtn.setText(TextDecoder.decode(new byte[]{}, 87));
        tvRightBtn.setText(StringDecoder.decode(new byte[]{}, 206));
        if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
            tvTittle.setText(StringDecoder.decode(new byte[]{}, 76));
            tvDesc.setText(TextDecoder.decode(new byte[]{}, 140));
            tvLeftBtn.setText(StringDecoder.decode(new byte[]{}, 4));
            tvRightBtn.setText(TextDecoder.decode(new byte[]{}, 245));
        }
        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getExitConfirmCallback(AppPayManager.this) != null) {
                    getExitConfirmCallback(AppPayManager.this).run();
                } else if (getExitActionCallback(AppPayManager.this) != null) {
                    getExitActionCallback(AppPayManager.this).run();
                }
            }
        });
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        if (DeviceInfo.getDeviceKey().contains(TextDecoder.decode(new byte[]{}, 240))) {
            TextView tvLogout = (TextView) view.findViewById(R.id.tv_logout);
            tvLogout.setVisibility(0);
            tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameContext.getInstance().logout();
                }
            });
        }
        exitDialog.show();
    }

    // Reads the channel configuration from assets once and resolves the market type and default channel.
    public void loadConfig(Context context) {
        synchronized (this) {
            if (!configLoaded) {
                configLoaded = true;
                loadAdConfigs(context);
                try {
                    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(context.getAssets().open(StringDecoder.decode(new byte[]{}, 146))).getDocumentElement();
                    if (root != null) {
                        Element imgChannel = (Element) root.getElementsByTagName(TextDecoder.decode(new byte[]{}, 35)).item(0);
                        if (imgChannel != null) {
                            marketType = getPriority(imgChannel.getTextContent());
                        }
                        Element payChannel = (Element) root.getElementsByTagName(TextDecoder.decode(new byte[]{}, 101)).item(0);
                        String payChannelContent = "";
                        if (payChannel != null) {
                            Element element2 = (Element) payChannel.getElementsByTagName(TextDecoder.decode(new byte[]{}, 142)).item(0);
                            if (element2 == null) {
                                return;
                            }
                            payChannelContent = element2.getAttribute(TextDecoder.decode(new byte[]{}, 54));
                        } else {
                            Element imgChannel2 = (Element) root.getElementsByTagName(TextDecoder.decode(new byte[]{}, 230)).item(0);
                            if (imgChannel2 == null) {
                                return;
                            }
                            Element video = (Element) imgChannel2.getElementsByTagName(StringDecoder.decode(new byte[]{}, 180)).item(0);
                            if (video == null) {
                                return;
                            }
                            payChannelContent = video.getAttribute(StringDecoder.decode(new byte[]{}, 213));
                        }
                        defaultChannel = getPriority(payChannelContent);
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    public void notifyAdEvent(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6) {
        for (BasePayChannel adController : adControllerList) {
            if (adController.isDestroyed()) {
                adController.onAdEvent(str, str2, i, str3, str4, str5, i2, i3, str6);
            }
        }
    }

    public void payWithParams(PayOrder order) {
        Logger.info(tag, StringDecoder.decode(new byte[]{}, 184) + order.getPayMode());
        if (order.getPayMode() == 0) {
            try {
                PayPlugin.getInstance().pay(order.getPrice() / 100.0F, order.getProductId(), order.getPayType());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    // Reports an initialized controller's channel, or checks whether an uninitialized one may be used.
    public final boolean checkController(BasePayChannel adController) {
        if (adController.isDestroyed()) {
            if (adController.hasAppId()) {
                PaymentLib.registerChannel(adController.getAdFormat(), adController.getAppId());
            } else {
                PaymentLib.registerChannel(adController.getAdFormat(), "");
            }
            return true;
        }
        Iterator<AppHook> it = hooks.iterator();
        while (it.hasNext()) {
            AppHook hook = it.next();
            if (hook.isRemovable()) {
                it.remove();
                continue;
            }
            if (hook.getHookId() == adController.getAdFormat()) {
                return false;
            }
        }
        return adController.canShow(GameContext.getInstance().getContext());
    }

    public void showLoading() {
        ProgressDialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        Logger.debug(tag, TextDecoder.decode(new byte[]{}, 219));
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (GameContext.getInstance().getActivity() != null) {
                    AppPayManager adInfo;
                    Activity activity;
                    String title;
                    String message;
                    if (!DeviceInfo.getChannel().equals(StringDecoder.decode(new byte[]{}, 21))) {
                        adInfo = AppPayManager.this;
                        activity = GameContext.getInstance().getActivity();
                        title = StringDecoder.decode(new byte[]{}, 172);
                        message = StringDecoder.decode(new byte[]{}, 38);
                    } else {
                        adInfo = AppPayManager.this;
                        activity = GameContext.getInstance().getActivity();
                        title = TextDecoder.decode(new byte[]{}, 91);
                        message = TextDecoder.decode(new byte[]{}, 174);
                    }
                    adInfo.progressDialog = ProgressDialog.show(activity, title, message);
                }
            }
        });
    }

    public void onPayFinished(final PayOrder order) {
        Logger.info(tag, TextDecoder.decode(new byte[]{}, 102));
        payWithParams(order);
        Runnable runnable;
        if (order.getStatus() == 1) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (getBridge(AppPayManager.this) != null) {
                        getBridge(AppPayManager.this).onPayResult(order);
                    }
                    if (AppPayManager.this.isEventEnabled()
                            && order.getPayMode() != 0
                            && order.getNotifyMode() == 1) {
                        getAdEvent(AppPayManager.this).handle(order);
                    }
                }
            };
            MainThread.runOnMainThread(runnable);
        } else if (order.getStatus() == 2) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (getBridge(AppPayManager.this) != null) {
                        getBridge(AppPayManager.this).onPayResult(order);
                    }
                }
            };
            MainThread.runOnMainThread(runnable);
        }
        app.pay.order.limit.AdEvent listener = adListener;
        if (listener != null) {
            listener.onAdEvent(order);
        }
    }

    // A channel's loader has finished: that channel is ready.
    public void onAdLoaded(CachedAd ad, AdStatus status) {
        for (BasePayChannel adController : new ArrayList<>(adControllerList)) {
            if (ad != null && ad.isValid() && adController.getAd() == ad.getPayload()) {
                adController.onDestroy();
            }
        }
    }

    public boolean hasAdType(int i) {
        for (BasePayChannel adController : adControllerList) {
            if (adController.getAdFormat() == i) {
                return checkController(adController);
            }
        }
        return false;
    }

    public void setPrivilegeGameListener(Runnable runnable) {
        privilegeGameListener = runnable;
    }

    public BasePayChannel getAdControllerByType(int i) {
        for (BasePayChannel adController : adControllerList) {
            if (adController.getAdFormat() == i) {
                return adController;
            }
        }
        return null;
    }

    public void setEventMode(int i) {
        if (eventMode != 2) {
            eventMode = i;
        }
    }

    public void executeLoad(PayOptions options, PayOrderInfo orderInfo) {
        if (options == null || orderInfo == null) {
            return;
        }
        OrderEventLog banner = OrderEventLog.getInstance();
        String key = orderInfo.getOrderKey();
        if (banner.matchesEvent(TextDecoder.decode(new byte[]{}, 1), key)) {
            OrderEventLog eventBanner = OrderEventLog.getInstance();
            String eventKey = orderInfo.getOrderKey();
            eventBanner.reportEvent(StringDecoder.decode(new byte[]{}, 155), eventKey);
            return;
        }
        if (options.isEnabled()) {
            PayOrder order = PayParamsBuilder.create(orderInfo);
            getInstanceStatic().notifyPayResult(order);
            Logger.debug(tag, StringDecoder.decode(new byte[]{}, 51));
        }
    }

    public interface CertificationListener {}

    public interface PayResultCallback {
        void onPayResult(PayOrder order);
    }

    public interface AdBridge {
        void onPayResult(PayOrder order);

        void addController(BasePayChannel adController);
    }

    public interface OrderListener {
        void onCancelled();

        void onOrderCreated(PayOrder order);
    }

    public interface AdEvent {
        void handle(PayOrder order);
    }
}
