/*
 * Routes ad and purchase requests from the game through a Handler bound to the main looper of the
 * activity given to init, and forwards each one to AdManager, an AdProvider or the pay manager.
 * Message codes pick what runs: preloading ad types, showing banner, interstitial or video
 * placements, hiding the banner, the periodic refresh, or the purchase dialog. Static fields carry
 * state between calls: the pending reward listener, the placement to show, and the source tag
 * appended to "gameapi-". init must run first: most post methods return early while handler is
 * null, and postInter uses it directly. Paid orders come back through the pay callback, which maps
 * the order subject to an item index for pageMapper.
 */
package gameapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import celb.DuckApp;
import celb.utils.Constants;
import celb.utils.MLog;
import celb.work.ADType;
import celb.work.AdManager;
import celb.work.Adpos.AdTypeImpl;
import celb.work.SKUPlayerAcitvity;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.StringUtils;
import com.yyxx.buin.activity.MyMainActivity;
import com.yyxx.crglib.core.ResourceUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.worker.store.prefs.PrefStore;
import app.core.pay.order.AppPayManager;
import app.pay.order.PayOrder;
import sdk.core.common.ads.util.ConfigReader;

import gameapi.support.ItemTable;
import gameapi.ads.AdProvider;
import gameapi.ads.AdType;
import gameapi.ads.PurchaseHelper;
import gameapi.listener.RewardListener;

/**
 * All members are static, so this state is shared by every caller in the process.
 */
public class AdMediator {

    /**
     * The obj of this message is the item id handed to askPurchase.
     */
    private static final int what_ad = 110;
    private static final int what_retry = 290;

    /**
     * When non-null, showPurchaseDialog never reaches the dialog.
     */
    public static PurchaseHelper adCache = null;
    /**
     * Pending reward listener, set by showRewardVideo and cleared after one result from
     * rewardGranted or rewardFailed.
     */
    public static RewardListener entries = null;
    public static Handler handler;
    /**
     * While null, show, load and refresh requests are skipped and canShow returns false.
     */
    public static AdProvider application;

    /**
     * The activity from init, used as the dialog context, by ConfigReader and for runOnUiThread.
     */
    public static Activity loadCount;
    /**
     * Source tag for placements: postInter sets it to the position, postInterWithPos and
     * showRewardVideo set it to the item name.
     */
    public static String maxRetries = "";
    public static ItemTable pageMapper = new ItemTable();
    public static String adPos = "intervalmainmenu";
    private static final int what_interval_video = 116;
    private static final int what_music_hidden = 2114;
    private static final int what_interval_banner = 114;
    private static final int what_interval_inter = 115;

    static {
        new HashMap<>();
    }

    /**
     * Order matters: the pay callback and handler are set before postAd, because postAd drops its
     * request while handler is null. postAd(All) maps to code 121, so about 0.5 s later requestAd
     * preloads all four types.
     */
    public static void init(Activity context) {
        loadCount = context;
        // Paid orders, also those paid before the game was back, hand the item to the game.
        AppPayManager.getInstanceStatic().setPayCallback(order -> pageMapper.show(itemIdToType(order.getSubject())));
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case what_ad:
                        askPurchase((String) msg.obj);
                        break;
                    case what_retry:
                        onRetry();
                        break;
                    case what_music_hidden:
                        // getDefaultSKU is read twice, and the null check guards the second call.
                        if (AdManager.instance().getDefaultSKU() != null) {
                            AdTypeImpl adTypeImpl = AdManager.instance().getDefaultSKU().getAdTypeImpl(ADType.Banner);
                            if (adTypeImpl != null)
                                adTypeImpl.hidden();
                            MLog.info(AdMediator.class.getSimpleName(),"banners hidden is call ");
                        }
                        break;
                    case what_interval_banner:
                        // For example, after showMainMenuInterval the source is
                        // "gameapi-intervalmainmenu".
                        AdManager.instance().showPosAds("banner","gameapi-"+maxRetries);
                        break;
                    case what_interval_inter:
                        AdManager.instance().showPosAds(adPos,"gameapi-"+maxRetries);
                        break;
                    case what_interval_video:
                        AdManager.instance().showPosAds("home_mfzs","gameapi-"+maxRetries);
                        // Sets the same cache flag as showRewardVideo, which isKeyMissing reads.
                        saveKeyFlag();
                        break;
                    // This code shows a native ad at once instead of loading one.
                    case 1161:
                        showAd(AdType.Native);
                        break;
                    // per-type load requests posted by postAd
                    case 117:
                    case 118:
                    case 119:
                    case 120:
                    case 121:
                        requestAd((AdType) msg.obj);
                        break;
                }
            }
        };
        postAd(AdType.All, 500);
    }
    /**
     * Holds the value last passed to setAdsCtr, which showActivityAd sets to its index.
     */
    public static int activityLayouts=1048044;
    public static void setAdsCtr(int ctr){
        activityLayouts=ctr;
        Log.e("Holo_Debug","ads_ctr "+activityLayouts);
    }
    public static void initProvider(Application context) {
        if (application != null) {
            application.init(context);
        }
    }

    /**
     * CacheDiskUtils takes the save time in seconds, so this entry expires after 5 s and
     * isKeyMissing turns true again.
     */
    public static void saveKeyFlag() {
        CacheDiskUtils.getInstance().put(Constants.Keys, "1", 5);
    }

    /**
     * True when the entry is absent, expired or empty.
     */
    public static boolean isKeyMissing() {
        return StringUtils.isEmpty(CacheDiskUtils.getInstance().getString(Constants.Keys));
    }

    public static void requestAd(AdType type) {

        preloadAd(type);
    }

    public static int itemIdToType(String itemId) {
        int index = pageMapper.reverse(itemId);
        return index;
    }

    public static void askPurchase(String itemId) {
        showPurchaseDialog(itemId);
    }

    /**
     * Through postInter this also sets maxRetries, so 500 ms later the interstitial shows with the
     * source "gameapi-intervalmainmenu".
     */
    public static void showMainMenuInterval() {
        adPos="intervalmainmenu";
        postInter(adPos, 500);
    }

    /**
     * The source argument is ignored.
     */
    public static void onMainMenuClosed(String source) {
        showMainMenuInterval();
    }

    public static void showPurchaseDialog(final String itemId) {
        if (adCache != null )
        {
            itemIdToType(itemId);
            throw null;
        }
        // The dialog needs the UI thread, which holds when it comes through the what_ad message on
        // the main looper. Cancel only closes the dialog; confirm starts payment for the same
        // item.
        AlertDialog.Builder builder = new AlertDialog.Builder(loadCount);

        builder.setTitle("购买宝石");

        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                startPay(itemId);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // An order of the item at its price (fen, from assets/pay_config.json) through the pay channel 13.
    public static void startPay(String itemId) {
        PayOrder order = new PayOrder();
        // The counter is written back before the order is sent, so ids keep rising across
        // launches: the first order gets 1, the next 2.
        int orderId = PrefStore.getInt("gem_order_id", 0) + 1;
        PrefStore.putInt("gem_order_id", orderId);
        order.setAdCache(orderId);
        order.setProductId(itemId);
        order.setSubtitle(itemId);
        order.setType(13);
        try {
            // optInt returns 0 for an item missing from the config. If the config does not parse,
            // the error is only logged and the order is still started.
            order.setLoadCount(new JSONObject(ConfigReader.getConfig("pay_", loadCount)).optInt(itemId));
        } catch (JSONException e) {
            MLog.info(AdMediator.class.getSimpleName(), "no pay config: " + e.getMessage());
        }
        AppPayManager.getInstanceStatic().startPay(order);
    }

    /**
     * The banner show is scheduled 30 s later even when there is no provider.
     */
    public static void showActivityAd(Activity activity,int index,boolean back) {
        setAdsCtr(index);
        if (application != null) {
            application.show(activity,index,back);
            refreshAds();
        }
        postBannerShowDelayed(30000L);
    }
    /**
     * Each refresh also reschedules the retry message.
     */
    public static void refreshAds() {
        if (application != null) {
            application.refresh();
        }
        postRetry();
    }

    /**
     * MUSIC_SW defaults to "1". "1", compared case-insensitively, sets the on icon and turns sound
     * on; any other value sets the off icon and mutes.
     */
    public static void updateMusicIcon() {
        if (SKUPlayerAcitvity.sInstance == null){
            return;
        }
        final int music_icon = ResourceUtil.getId(SKUPlayerAcitvity.sInstance, "music_icon");
        ImageView music_icon_view = (ImageView) (MyMainActivity.MusicSwIcon.getView().findViewById(music_icon));
        String soundMark= CacheDiskUtils.getInstance().getString("MUSIC_SW","1");
        if (soundMark.equalsIgnoreCase("1")) {
            music_icon_view.setImageResource(ResourceUtil.getDrawableId(SKUPlayerAcitvity.sInstance, "musicon"));
            DuckApp.getAppContext().soundOn();
        } else {
            music_icon_view.setImageResource(ResourceUtil.getDrawableId(SKUPlayerAcitvity.sInstance, "musicoff"));
            DuckApp.getAppContext().soundOff();
        }
    }
    /**
     * Each type has its own code, and pending messages with that code are removed first. For
     * example, two postAd(Video, …) calls leave one pending code 120 load, timed by the later
     * call.
     */
    public static void postAd(AdType type, long delayInMillis) {
        if (handler == null)
            return;
        if (isBlocked()) {
            return;
        }

        final Message message = new Message();
        message.what = whatForType(type);
        message.obj = type;
        handler.removeMessages(message.what);
        handler.sendMessageDelayed(message, delayInMillis);
    }

    public static void showAd(AdType type) {
        tryShowAd(type);
    }

    /**
     * If the type is not ready, it is loaded instead, and a Video request also fails the pending
     * reward listener. With no provider, the request is only logged and the listener is not told.
     */
    public static void tryShowAd(AdType type) {

        if (isBlocked()) {
            return;
        }
        if (application == null) {

            Log.v(AdMediator.class.getSimpleName(), "Attemt show Ads " + type.toString());
            return;
        }

        if (canShow(type)) {

            application.show(type);
        } else {
            application.load(type);
            if (type == AdType.Video) {
                rewardFailed("暂无广告，请稍候再试！");
            }
        }
    }

    /**
     * Replaces any pending retry, so only one refresh cycle is queued.
     */
    public static void postRetry() {
        if (handler == null)
            return;
        handler.removeMessages(what_retry);
        handler.sendEmptyMessageDelayed(what_retry, retryDelay());

    }

    /**
     * Uses the same code as postBannerShowDelayed, so either call replaces the other's pending
     * show.
     */
    public static void postBannerShow() {
        if (handler == null)
            return;
        if (isBlocked()) {
            return;
        }
        handler.removeMessages(what_interval_banner);
        handler.sendEmptyMessageDelayed(what_interval_banner, 100);
    }
    /**
     * Unlike the show paths, hiding is not gated by isBlocked.
     */
    public static void postBannerHide() {
        if (handler == null)
            return;
        handler.removeMessages(what_music_hidden);
        handler.sendEmptyMessageDelayed(what_music_hidden, 500);
    }
    public static void postBannerShowDelayed(long delay) {
        if (handler == null)
            return;
        if (isBlocked()) {
            return;
        }
        handler.removeMessages(what_interval_banner);
        handler.sendEmptyMessageDelayed(what_interval_banner, delay);
    }
    /**
     * Dereferences handler without a check, so call it only after init.
     */
    public static void postInter(String pos_id, Integer delay) {
        MLog.info("show postInter:",pos_id);
        maxRetries=pos_id;
        adPos=pos_id;
        handler.removeMessages(what_interval_inter);
        handler.sendEmptyMessageDelayed(what_interval_inter, delay);
    }
    public static void postInterWithPos(String pos_id, String itemName) {
        MLog.info("show postInter:",pos_id);
        if (handler == null)
            return;
        maxRetries=itemName;
        adPos=pos_id;
        handler.removeMessages(what_interval_inter);
        handler.sendEmptyMessageDelayed(what_interval_inter, 500);
    }
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, seven days, which still fits in an int before
     * widening to long.
     */
    public static long retryDelay() {

        return 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * All expands to four loads, in the order Banner, Inter, Video, Native.
     */
    public static void preloadAd(AdType type) {
        if (application == null) {
            return;
        }

        if (type == AdType.All) {

            application.load(AdType.Banner);
            application.load(AdType.Inter);
            application.load(AdType.Video);
            application.load(AdType.Native);
        } else {
            application.load(type);
        }
    }

    /**
     * Every result lies in 117–121, which handleMessage routes to requestAd. Native maps to 119
     * and Video to 120, and All falls to the default of 121.
     */
    public static int whatForType(AdType type) {
        switch (type) {
            case Banner:
                return 117;
            case Inter:
                return 118;
            case Video:
                return 120;
            case Native:
                return 119;
            default:
                return 121;
        }
    }

    /**
     * Returns false, so the isBlocked gates in postAd, the banner posts, tryShowAd and canShow all
     * pass.
     */
    public static boolean isBlocked() {
        return false;
    }

    public static boolean canShow(AdType type) {
        if (isBlocked()) {
            return false;
        }
        if (application == null) {
            return false;
        }
        return application.isReady(type);
    }

    /**
     * The item name is passed as the source without the "gameapi-" prefix. A second call before a
     * result replaces the stored listener.
     */
    public static void showRewardVideo(RewardListener event,String ItemName) {
        entries = event;
        maxRetries=ItemName;
        saveKeyFlag();
        AdManager.instance().showPosAds("home_mfzs",ItemName);
    }

    public static void showOnUiThread(final String message) {
        loadCount.runOnUiThread(new Runnable() {
            @Override public void run() {
                TextUtils.isEmpty(message);
            }
        });
    }

    /**
     * The listener is cleared even when none was set, so a late duplicate grant has no effect.
     */
    public static void rewardGranted(String id) {
        if (entries != null) {
            if (pageMapper != null) {
                pageMapper.show(new Integer(0));
            }
            entries.onReward(true,id);
        }
        entries = null;
    }

    /**
     * The listener gets false together with the message text.
     */
    public static void rewardFailed(String s) {
        showOnUiThread(s);
        if (entries != null)
            entries.onReward(false, s);
        entries = null;
    }

    /**
     * refreshAds calls postRetry again, so the refresh repeats every retryDelay for as long as the
     * handler lives.
     */
    public static void onRetry() {

        refreshAds();
    }

    /**
     * The ads_ctr argument is ignored.
     */
    public static void onAdCtrChanged(int ads_ctr) {
        showMainMenuInterval();
    }

    /**
     * Asks AdManager about the home_mfzs placement, not the AdProvider.
     */
    public static boolean isVideoReady() {
        boolean ready = AdManager.instance().isVideoReady("home_mfzs");
        MLog.info(AdMediator.class.getSimpleName(),"isVideoReady for [home_mfzs], return: " + ready);
        return ready;
    }

}
