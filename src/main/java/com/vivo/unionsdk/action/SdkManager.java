/*
 * SdkManager is the process-wide singleton behind the SDK's public calls for the host app: login,
 * payment, sign-pay, exit, real-name, community, vibration, miss-order and secretary. Each call
 * either posts a task Runnable onto a main-looper Handler or sends a command object through
 * CommandClient, addressed by the host package name. Replies come back through the on* methods,
 * which find the stored callback (a single-slot field, or a map keyed by order number, transNo or
 * another string), invoke it and drop it. initialize must run first to set the context, Handler,
 * StatusController and PayLauncher. launchSdk(0) then sends the launch, reconnect and
 * restore-login commands and replays the one action that was queued while checkSdkReady returned
 * false.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.sdkplugin.callback.StatusListener;
import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.sdkplugin.info.TextMasker;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.AppInfoProvider;
import com.vivo.unionsdk.AssistViewManager;
import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.ResUtil;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.connect.AidlServiceManager;
import com.vivo.unionsdk.connect.Channel;
import com.vivo.unionsdk.connect.StatusController;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import guard.text.text.codec.codec.AdMediator;
import guard.text.text.codec.codec.StringDecoder3;

public class SdkManager {
    /**
     * Source for nextSequence; starts at zero and only grows.
     */
    private static int requestCounter;
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static SdkManager instance;
    private Context context;
    private boolean debuggable;          // 是否debug模式
    private String appId;
    private String packageName;          // 承载SDK插件的package
    private Handler mainHandler;
    /**
     * An InitTask bound to this instance, built in the constructor; this class only hands it out
     * through getInitRunnable.
     */
    private Runnable initRunnable;
    private boolean selfCheck = true;    // paas集成自查

    /**
     * Created in initialize, so it is null before that; onLogout and requestLogout test for null
     * before using it.
     */
    private PayLauncher sessionManager;

    /**
     * Maps a request key to the VivoCallback that waits for it; onCallbackResult removes the key
     * whether or not a callback was stored.
     */
    private Map pendingCallbacks;
    /**
     * Created empty in the constructor and only reachable through getAccountListeners.
     */
    private HashSet accountListeners;
    /**
     * Created and started in initialize. Its getState value drives checkSdkReady, and its channel
     * is handed to CommandClient in launchSdk.
     */
    private StatusController loginController;

    /**
     * pendingOrderNo, pendingUid, pendingExtraA and pendingExtraB hold the four string arguments
     * of a startSignPay call made before the SDK was ready; launchSdk replays them under pending
     * action 4.
     */
    private String pendingOrderNo;
    private String pendingUid;
    private String pendingExtraA;
    private String pendingExtraB;

    private AssistViewManager floatViewManager; // 浮标管理
    /**
     * Set through setLoginPending; recoverPendingPayments only retries the assist view while this
     * is true.
     */
    private boolean loginPending = false;
    /**
     * Activities that have started but not yet stopped, held without duplicates; a non-empty list
     * is required to show the assist view, and an empty one to hide it.
     */
    private ArrayList activityStack;
    /**
     * Lets showAssistView proceed even when no plugin entry exists for the host package; nothing
     * in this class sets it to false.
     */
    private boolean autoLaunchEnabled = true;
    private StatusListener statusListener;
    private PayInfoListener payInfoListener;
    private MissOrderManager missOrderHelper;
    private boolean secretaryRegistered = false;
    private SecretaryHandler secretaryHandler;
    /**
     * Taken from VivoConfigInfo. Type 0 and type 1 start the float view in launchSdk. Only type 0
     * gets foreground and background calls. Type 1 fills pay info from the plugin registry. Types
     * 0 and 2 skip the server-side logout command.
     */
    private int appType;
    private FillRealNameCallback realNameCallback;
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private VibrateStatusCallback vibrateCallback;
    /**
     * -1 means nothing is queued. The values 0 to 6 stand for user center, pay, pay with type,
     * recharge, sign login, sign pay and miss-order registration, and launchSdk replays them in
     * that order of cases.
     */
    private int pendingAction;
    private Activity pendingActivity;
    private Activity currentActivity;
    private VivoPayInfo pendingPayInfo;
    private VivoPayCallback pendingPayCallback;
    private int pendingPayType;
    private VivoRechargeInfo pendingRechargeInfo;
    /**
     * Width at index 0 and height at index 1; filled lazily from AppInfoProvider or overwritten by
     * saveScreenSize.
     */
    private int[] screenSize;
    /**
     * Maps each key to a HashSet of VivoAccountCallback; it stays null until setAccountCallbacks
     * runs, and while null notifyAccountChange only writes the preference.
     */
    private HashMap accountCallbacks;

    private ProgressDialog progressDialog;
    /**
     * One thread reused across launchSdk calls, so at most one hook object exists for this
     * instance.
     */
    private Thread shutdownHook;

    /**
     * Maps the cp order number or the transNo to the VivoPayCallback that waits for that order;
     * each on-pay method removes its key after dispatching.
     */
    private HashMap pendingPayCallbacks;

    /**
     * Maps a sign-pay key to its SignPayResultCallback; onSignPayResult removes the entry when it
     * delivers the result.
     */
    private HashMap pendingSignCallbacks;
    private SignPayInfo pendingSignInfo;
    private SignPayResultCallback pendingSignCallback;
    private MissOrderEventHandler missOrderHandler;
    private BroadcastReceiver packageReceiver;
    /**
     * Counts reconnect retries in recoverPendingPayments; it is never reset here, so five retries
     * is the limit for the life of this instance.
     */
    private int loginRetryCount;
    /**
     * Set true only by the private registerMissOrderHandler; confirmMissOrder and
     * confirmMissOrders refuse to work while it is false.
     */
    private boolean missOrderRegistered;

    /**
     * Returns the counter's value before the increment, so successive calls yield 0, 1, 2, and so
     * on.
     */
    public static int nextSequence() {
        return requestCounter++;
    }

    /**
     * The instance is only reachable through getInstance. The constructor allocates the
     * collections, sets pendingAction to "none", and builds the package receiver and the init task
     * against this instance.
     */
    private SdkManager() {
        this.loginPending = false;
        this.autoLaunchEnabled = true;
        this.selfCheck = true;
        this.activityStack = new ArrayList();
        this.accountListeners = new HashSet();
        this.currentActivity = null;
        this.shutdownHook = null;
        this.pendingPayCallbacks = new HashMap();
        this.pendingSignCallbacks = new HashMap();
        this.pendingCallbacks = new HashMap();
        this.pendingAction = -1;
        this.secretaryRegistered = false;
        this.packageReceiver = new PackageChangeReceiver(this);
        this.initRunnable = new InitTask(this);
    }

    /**
     * Returns the singleton instance.
     */
    public static synchronized SdkManager getInstance() {
        // Runs under the class lock, so concurrent first callers all get the same instance.
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * The first call wins: it stores the application context, config and flags, builds the
     * Handler, views and controllers, and registers the receiver and lifecycle callbacks. Until
     * this runs, postToMainThread silently drops every runnable and most public calls return early
     * on a null context.
     */
    public void initialize(Context context, String appId, boolean debuggable, VivoConfigInfo vivoConfigInfo) {
        // A second initialize keeps the first app id and config and only logs a warning.
        if (this.context != null) {
            Logger.w(AdMediator.timer(new byte[]{}, 196), StringDecoder3.decode(new byte[]{}, 221));
            return;
        }
        // Storing the application context keeps the singleton from pinning an Activity;
        // registerLifecycleCallbacks below receives this same object cast to Application.
        this.context = context.getApplicationContext();
        if (debuggable) {
            Toast.makeText(this.context, ResUtil.getString(StringDecoder3.decode(new byte[]{}, 19)), Toast.LENGTH_LONG).show();
        }
        // Configures ConfigManager before the self-check flag and app type are read from
        // vivoConfigInfo.
        ConfigManager.getInstance().configure(context, appId, vivoConfigInfo);

        this.selfCheck = vivoConfigInfo.isSelfCheck();

        this.appType = vivoConfigInfo.getAppType();
        this.debuggable = debuggable;
        this.appId = appId;
        this.packageName = this.context.getPackageName();
        Logger.d(StringDecoder3.decode(new byte[]{}, 34), StringDecoder3.decode(new byte[]{}, 31) + this.packageName);
        // Every task posted through postToMainThread runs on this Handler, in the order it was
        // posted.
        this.mainHandler = new Handler(this.context.getMainLooper());
        // 初始化浮标管理
        this.floatViewManager = new AssistViewManager(this.context, this.appType);

        // 注册 package change 广播
        registerPackageReceiver();

        // Registration must come after mainHandler and floatViewManager exist, because the
        // activity callbacks feed onActivityStarted and onActivityStopped, which use both.
        registerLifecycleCallbacks((Application) this.context);

        this.sessionManager = new PayLauncher(this.context);
        // The app id, app type and debug flag are passed on; start() begins the connection whose
        // state checkSdkReady polls.
        this.loginController = new StatusController(this.context, appId, this.appType, debuggable);
        this.loginController.start();
    }

    /**
     * Delegates with the flag false, so besides sending the login command it also tells every
     * account callback about the login and reports the event.
     */
    public void loginWithAccount(PluginEntry pluginEntry) {
        handleLoginResult(pluginEntry, false, AdMediator.timer(new byte[]{}, 201));
    }

    /**
     * Ignored before initialize. It first asks for the assist view, then sends a
     * ClientLoginCommand carrying the login params and the flag. Only when the flag is false are
     * account callbacks told of a login with pluginEntry and a report sent.
     */
    public void handleLoginResult(PluginEntry pluginEntry, boolean z, String str) {
        Logger.d(AdMediator.timer(new byte[]{}, 225), StringDecoder3.decode(new byte[]{}, 177) + z);
        if (this.context == null) {
            return;
        }
        showAssistView(StringDecoder3.decode(new byte[]{}, 145));
        ClientLoginCommand clientLoginCommand = new ClientLoginCommand();
        clientLoginCommand.setCommandParams(AppInfoProvider.getInstance(this.context).getLoginParams(), z);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientLoginCommand);
        if (!z) {
            notifyAccountChange(0, pluginEntry, -1);
            ReportHelper.reportArgs(this.context, AdMediator.timer(new byte[]{}, 174), new String[0]);
        }
    }

    /**
     * 跳转到游戏中心
     */
    public void openGameCenter(Activity activity) {
        // Builds the parameter map for the game center jump, putting the activity's package name
        // under two different keys.
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder3.decode(new byte[]{}, 1), StringDecoder3.decode(new byte[]{}, 48));
        hashMap.put(AdMediator.timer(new byte[]{}, 126), activity.getPackageName());
        hashMap.put(StringDecoder3.decode(new byte[]{}, 120), activity.getPackageName());
        hashMap.put(StringDecoder3.decode(new byte[]{}, 227), StringDecoder3.decode(new byte[]{}, 163));
        hashMap.put(StringDecoder3.decode(new byte[]{}, 153), AdMediator.timer(new byte[]{}, 115));
        JumpUtils.jumpToGameCenter(activity, StringDecoder3.decode(new byte[]{}, 251), activity.getPackageName(), hashMap);
    }


    /**
     * 提交支付请求
     */
    public void submitPayOrder(Activity activity, VivoPayInfo pluginEntry, VivoPayCallback pluginEntry2) {
        // A null info or a null activity is dropped without any callback. For app type 2 the
        // plugin package is selected by the ext uid before the PayRunnable is posted.
        if (pluginEntry == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (this.appType == 2) {
            PluginRegistry.getInstance().setSelectedPackage(pluginEntry.getExtUid());
        }
        postToMainThread(new PayRunnable(this, pluginEntry, activity, pluginEntry2));
    }

    /**
     * 提交带支付类型的支付请求
     */
    public void submitPayOrderWithType(Activity activity, VivoPayInfo pluginEntry, VivoPayCallback pluginEntry2, int i) {
        // Unlike submitPayOrder, this does not select a plugin package for app type 2; the pay
        // type travels to the PayTask.
        if (pluginEntry == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postToMainThread(new PayTask(this, pluginEntry, activity, pluginEntry2, i));
    }



    /**
     * Without a cp agreement number the callback gets -1 at once, provided dispatchPayResult finds
     * both the callback and a result object. Otherwise the info is marked as a withhold payment
     * and passed through payOrder, which also requires a cp order number.
     */
    public void payWithHold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        if (vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpAgreementNo())) {
            dispatchPayResult(-1,OrderResultInfo.fromOrderResultInfo(vivoPayInfo), callback);
            return;
        }
        vivoPayInfo.setWithHoldPay(true);
        payOrder(activity, vivoPayInfo, callback);
    }

    /**
     * Rejects a missing cp order number with -1 the same way, then flags the info as pushed by the
     * SDK before submitPayOrder's own checks.
     */
    public void payOrder(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        if (vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            dispatchPayResult(-1,OrderResultInfo.fromOrderResultInfo(vivoPayInfo), callback);
            return;
        }
        vivoPayInfo.setPushBySdk(true);
        submitPayOrder(activity, vivoPayInfo, callback);
    }

    /**
     * The same validation and flag as payOrder, routed to submitPayOrderWithType so the pay type
     * is kept.
     */
    public void payOrderWithType(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback, int i) {
        if (vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            dispatchPayResult(-1,OrderResultInfo.fromOrderResultInfo(vivoPayInfo), callback);
        } else {
            vivoPayInfo.setPushBySdk(true);
            submitPayOrderWithType(activity, vivoPayInfo, callback, i);
        }
    }

    /**
     * Dropped before initialize; otherwise a RoleInfoTask carries the role info onto the main
     * thread.
     */
    public void submitRoleInfo(VivoRoleInfo vivoRoleInfo){
        if(this.context == null){
            return;
        }
        postToMainThread(new RoleInfoTask(SdkManager.this, vivoRoleInfo));
    }


    public void loginWithCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        postToMainThread(new LoginCallbackTask(this, activity, vivoAccountCallback));
    }

    /**
     * A null type or a null context only logs an error. SECRETARY and FORUM are handled; any other
     * jump type falls through and does nothing.
     */
    public void jumpTo(final VivoConstants.JumpType type) {
        if (type == null) {
            Logger.e(AdMediator.timer(new byte[]{}, 193), AdMediator.timer(new byte[]{}, 40));
        } else if (context == null) {
            Logger.e(AdMediator.timer(new byte[]{}, 195), StringDecoder3.decode(new byte[]{}, 39));
        } else {
            switch (type) {
                case SECRETARY:
                    openSecretary();
                    return;
                case FORUM:
                    openForum();
                    return;
                default:
            }
        }
    }

    /**
     * The callback is stored by the posted CommunityTask; onCommunityResult later delivers to it
     * once.
     */
    public void openCommunityWithCallback(VivoCommunityCallback vivoCommunityCallback) {
        if (this.context == null) {
            return;
        }
        postToMainThread(new CommunityTask(this, vivoCommunityCallback));
    }

    /**
     * 退出SDK，结果通过回调返回
     */
    public void exitSdk(Activity activity, VivoExitCallback vivoExitCallback) {
        // A null activity drops the request, so the exit callback is never called in that case.
        if (activity == null) {
            return;
        }
        postToMainThread(new ExitTask(this, vivoExitCallback, activity));
    }

    public void requestVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        postToMainThread(new VibrateTask(this, vibrateStatusCallback));
    }

    /**
     * Before initialize the Handler is null and the runnable is discarded without error.
     */
    private void postToMainThread(Runnable runnable) {
        if (this.mainHandler != null) {
            this.mainHandler.post(runnable);
        }
    }

    /**
     * Returns true only when the StatusController state is 0. States 0 and 2 are quiet. Any other
     * state logs a warning with a stack trace, and shows a toast when z is true. States other than
     * 0, 1 and 2 also post a StateResetTask. For example, state 1 warns and returns false, while
     * state 3 warns, posts a reset and returns false. It throws when context is null, or when
     * packageName no longer matches the context package.
     */
    private boolean checkSdkReady(boolean z) {
        int i;
        if(context == null) throw new IllegalArgumentException(AdMediator.timer(new byte[]{}, 24));

        i = loginController.getState();
        if(i != 2 &&  i != 0){
            if(z){
                Toast.makeText(this.context, ResUtil.getString(StringDecoder3.decode(new byte[]{}, 89)), Toast.LENGTH_SHORT).show();
            }
            Logger.w(StringDecoder3.decode(new byte[]{}, 66), StringDecoder3.decode(new byte[]{}, 106) + i, new Throwable());
        }
        // isSamePackage is false while packageName is empty, so this throws for a manager whose
        // package was never recorded.
        if(!SdkManager.isSamePackage(this.context)) throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 46));
        if (i != 0 && i != 2 && i != 1) {
            postToMainThread(new StateResetTask(this, i));
        }
        return i == 0;
    }

    /**
     * Skips activities that are finishing. A dialog already showing is reused; otherwise a new one
     * is created, non-cancelable and closed only by code. Each call schedules a PrepareToastTask
     * 3000 ms later, even when the dialog was already showing.
     */
    private void showProgressDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                this.progressDialog = new ProgressDialog(activity);
            }
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(ResUtil.getString(AdMediator.timer(new byte[]{}, 223)));
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
            this.mainHandler.postDelayed(new PrepareToastTask(this, activity), 3000L);
        }
    }

    /**
     * Only dismisses while the activity is still alive; the dialog object stays in the field and
     * may be reused by showProgressDialog.
     */
    private void dismissProgressDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) { // 关闭前，判断窗口状态
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        }
    }

    /**
     * Sends the handler registration to the server, wraps the stored missOrderHandler in a
     * MissOrderManager, then sets missOrderRegistered. The flag is set last, so the confirm
     * methods never see it true without a helper.
     */
    private void registerMissOrderHandler() {
        MissOrderHandlerCommand missOrderHandlerCommand = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), missOrderHandlerCommand);

        this.missOrderHelper = new MissOrderManager(this.context, this.missOrderHandler);
        this.missOrderRegistered = true;
    }

    /**
     * No-op when no listener is set; the listener is installed by sendCommandWithStatusListener.
     */
    public void notifyStatusListener(int i) {
        if (this.statusListener != null) {
            this.statusListener.onStatusChanged(i);
        }
    }

    /**
     * Listens for two broadcast actions restricted to one data scheme, delivered to the
     * PackageChangeReceiver made in the constructor.
     */
    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder3.decode(new byte[]{}, 81));
        intentFilter.addAction(StringDecoder3.decode(new byte[]{}, 106));
        intentFilter.addDataScheme(StringDecoder3.decode(new byte[]{}, 84));
        this.context.registerReceiver(this.packageReceiver, intentFilter);
    }

    /**
     * Replaces any earlier pay-info listener before dispatching, so notifyPayInfo reaches only the
     * most recent one until clearPayInfoListener runs.
     */
    public void sendCommandWithPayListener(BaseCommand baseCommand, PayInfoListener payInfoListener, String str) {
        this.payInfoListener = payInfoListener;
        AuthSession.getInstance().dispatchCommand(str, baseCommand);
    }

    /**
     * Same pattern as above for status: the last listener wins and notifyStatusListener forwards
     * to it until clearStatusListener runs.
     */
    public void sendCommandWithStatusListener(BaseCommand baseCommand, StatusListener statusListener, String str) {
        this.statusListener = statusListener;
        AuthSession.getInstance().dispatchCommand(str, baseCommand);
    }

    public void clearPayInfoListener() {
        this.payInfoListener = null;
    }

    public void clearStatusListener() {
        this.statusListener = null;
    }

    /**
     * The activity callbacks are always registered; the component callbacks are added only while
     * context is non-null.
     */
    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
        if (this.context == null) {
            return;
        }
        this.context.registerComponentCallbacks(new ComponentCallbacksListener(this));
    }

    /**
     * The variant of checkSdkReady that shows a toast, used before user-facing actions.
     */
    private boolean isReadyForCalls() {
        return checkSdkReady(true);
    }

    /**
     * If privacy has not been passed, the code is only stored in PrivacyConfig. Any code other
     * than 0, or a null context, stops here. Otherwise it initializes the registry and client,
     * sends launch, reconnect and restore-login commands, and starts reporting and the float view.
     * It then registers a shutdown hook, may show the assist view, and finally replays the queued
     * pendingAction.
     */
    public void launchSdk(int code) {
        Logger.d(StringDecoder3.decode(new byte[]{}, 237), StringDecoder3.decode(new byte[]{}, 209) + code + AdMediator.timer(new byte[]{}, 37) + String.valueOf(this.loginController.getChannel()) + AdMediator.timer(new byte[]{}, 202) + getAppTypeFor(this.context, this.context.getPackageName()) + StringDecoder3.decode(new byte[]{}, 180) + "4741" + AdMediator.timer(new byte[]{}, 70) + StringDecoder3.decode(new byte[]{}, 215) + StringDecoder3.decode(new byte[]{}, 205) + this.context.getPackageName());
        if (!PrivacyConfig.getInstance().isPassPrivacy()) {
            PrivacyConfig.getInstance().setMode(code);
            return;
        }
        if (code != 0) {
            return;
        }
        if (this.context == null) {
            return;
        }
        // The registry is initialized before getPluginByPackage below, and the client before any
        // command is sent; the invoker is pointed at the current channel first.
        PluginRegistry.getInstance().init(this.context);
        CommandClient.getInstance().init(this.context);
        CommandClient.getInstance().onInvokerChanged(this.loginController.getChannel());

        ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
        clientLaunchCommand.setParams(ChannelManager.getInstance().getChannelName(), CommonUtils.getLaunchInfo(this.context));
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientLaunchCommand);
        // 重连
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new ClientReconnectRemoteCommand());
        // A stored plugin entry for the host package means a login state exists, so a
        // RestoreLoginStateCommand is sent for it.
        PluginEntry pluginFirstEntry = PluginRegistry.getInstance().getPluginByPackage(this.context.getPackageName());
        if (pluginFirstEntry != null) {
            Logger.i(StringDecoder3.decode(new byte[]{}, 176), StringDecoder3.decode(new byte[]{}, 72) + pluginFirstEntry.getExtUid());
            RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
            restoreLoginStateCommand.setCommandPrams(pluginFirstEntry);
            // 找父卡
            if (pluginFirstEntry.hasDisplayName()) {
                // The parent is found by parentKey; if it is missing, the restore command is sent
                // without a parent parameter.
                PluginEntry entry = PluginRegistry.getInstance().getPluginByKey(pluginFirstEntry.getParentKey());
                if (entry != null) {
                    Logger.i(AdMediator.timer(new byte[]{}, 221), StringDecoder3.decode(new byte[]{}, 68) + entry.getExtUid());
                    restoreLoginStateCommand.addParentParam(entry);
                }
            }
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), restoreLoginStateCommand);
        }

        // Launch session manager
        this.sessionManager.logPayState();

        // Init report helper
        ReportHelper.init(this.context);
        // 悬浮球
        if (this.appType == 0 || this.appType == 1) {
            this.floatViewManager.start();
        }
        // Shutdown hook
        if (this.shutdownHook == null) {
            // One hook thread per instance. Runtime.addShutdownHook throws
            // IllegalArgumentException when the same hook is registered twice, so a repeated
            // launchSdk lands in the catch and only logs.
            this.shutdownHook = new Thread(new DelayedCheckTask(this));
        }
        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownHook);
        } catch (Exception e) {
            Logger.e(AdMediator.timer(new byte[]{}, 25), StringDecoder3.decode(new byte[]{}, 42), e);
        }
        // The assist view is shown here only when the version code reported for the named package
        // is at least 1500 and auto launch is enabled.
        if (1500 <= CommonUtils.getVersionCode(this.context, AdMediator.timer(new byte[]{}, 66))) {
            if (this.autoLaunchEnabled) {
                showAssistView(StringDecoder3.decode(new byte[]{}, 221));
            }
        }
        // 执行初始化完成前挂起的操作
        if (this.pendingAction == 0) {
            dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null) {
                openUserCenter(this.pendingActivity);
            }
        } else if (this.pendingAction == 1) {
            dismissProgressDialog(this.pendingActivity);
            if (!(this.pendingActivity == null || this.pendingPayInfo == null)) {
                if (this.pendingPayCallback != null) {
                    submitPayOrder(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback);
                    this.pendingActivity = null;
                    this.pendingPayInfo = null;
                    this.pendingPayCallback = null;
                }
            }
        } else if (this.pendingAction == 2) {
            dismissProgressDialog(this.pendingActivity);
            if (!(this.pendingActivity == null || this.pendingPayInfo == null)) {
                if (this.pendingPayCallback != null) {
                    submitPayOrderWithType(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback, this.pendingPayType);
                }
            }
        } else if (this.pendingAction == 3) {
            dismissProgressDialog(this.pendingActivity);
            if (!(this.pendingActivity == null || this.pendingRechargeInfo == null || this.pendingPayCallback == null)) {
                // Uses the VivoRechargeInfo overload of payOrder, which posts a RechargeTask
                // rather than validating a cp order number.
                payOrder(this.pendingActivity, this.pendingRechargeInfo, this.pendingPayCallback);
            }
        } else if (this.pendingAction == 4) {
            dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingOrderNo != null) {
                // Replays startSignPay with the stored strings; if the SDK is now ready, that call
                // sets pendingAction back to -1.
                startSignPay(this.pendingActivity, this.pendingOrderNo, this.pendingUid, this.pendingExtraA, this.pendingExtraB);
            }
        } else if (this.pendingAction == 5) {
            dismissProgressDialog(this.pendingActivity);
            if (!(this.pendingActivity == null || this.pendingSignInfo == null)) {
                if (this.pendingSignCallback != null) {
                    submitSignPay(this.pendingActivity, this.pendingSignInfo, this.pendingSignCallback);
                    this.pendingActivity = null;
                    this.pendingSignInfo = null;
                    this.pendingSignCallback = null;
                }
            }
        } else if (this.pendingAction == 6) {
            // Action 6 has no activity or dialog; it registers the handler stored by the public
            // registerMissOrderHandler.
            registerMissOrderHandler();
        }
    }

    /**
     * A null context drops the request with no callback; otherwise a CommandSendTask carries the
     * key str, the payload str2 and the callback onto the main thread.
     */
    public void sendCallbackRequest(final Context context, final String str, final String str2, final VivoCallback vivoCallback) {
        Logger.i(StringDecoder3.decode(new byte[]{}, 2), StringDecoder3.decode(new byte[]{}, 49) + str);
        if (context == null) {
            return;
        }
        postToMainThread(new CommandSendTask(this, context, vivoCallback, str, str2));
    }

    /**
     * notifyAccountChange with type 1 takes its "else" branch, so every account callback receives
     * onVivoAccountLoginCancel and the stored login flag becomes false.
     */
    public void handleLogout(String str) {
        Logger.d(StringDecoder3.decode(new byte[]{}, 243), StringDecoder3.decode(new byte[]{}, 13));
        notifyAccountChange(1, null, -1);
        ReportHelper.reportArgs(this.context, AdMediator.timer(new byte[]{}, 112), new String[0]);
    }


    /**
     * Codes 0 and 1 reach account callbacks as onVivoAccountLogout(code). Any other code only
     * clears the PayLauncher flags. In every case the assist view is asked to hide with no delay.
     */
    public void onLogout(int i) {
        Logger.d(StringDecoder3.decode(new byte[]{}, 127), StringDecoder3.decode(new byte[]{}, 140) + i);
        if (i == 0 || i == 1) {
            notifyAccountChange(2, null, i);
        } else if (this.sessionManager != null) {
            this.sessionManager.clearFlags();
        }
        hideAssistView(this.context.getPackageName(), 0L, AdMediator.timer(new byte[]{}, 176));
    }

    /**
     * App types 0 and 2 only clear the PayLauncher flags. Other types send a
     * ClientRequestLogoutCommand with the code, unless the named package's version code is below
     * 1500 and no plugin entry exists. For example, version 1400 with an entry sends, while
     * version 1400 without one returns silently.
     */
    public void requestLogout(int code) {
        if (this.appType != 0 && this.appType != 2) {
            if (this.context == null) {
                return;
            }
            boolean loggedIn = PluginRegistry.getInstance().getPluginByPackage(this.context.getPackageName()) != null;
            Logger.d(StringDecoder3.decode(new byte[]{}, 55), StringDecoder3.decode(new byte[]{}, 179) + code + AdMediator.timer(new byte[]{}, 117) + loggedIn);
            if (1500 > CommonUtils.getVersionCode(this.context, AdMediator.timer(new byte[]{}, 35)) && !loggedIn) {
                return;
            }
            ClientRequestLogoutCommand clientRequestLogoutCommand = new ClientRequestLogoutCommand();
            clientRequestLogoutCommand.setCommandParams(code);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientRequestLogoutCommand);
            return;
        }
        if (this.sessionManager != null) {
            this.sessionManager.clearFlags();
        }
    }

    /**
     * With context null, initialize will run again on its next call, most entry points return
     * early, and checkSdkReady throws.
     */
    public void releaseContext() {
        this.context = null;
    }

    private void logPayInfo(VivoPayInfo vivoPayInfo) {
        Logger.i(StringDecoder3.decode(new byte[]{}, 152), AdMediator.timer(new byte[]{}, 190) + vivoPayInfo);
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    private int getAppType() {
        return this.appType;
    }

    public String getAppId() {
        return this.appId;
    }

    /**
     * Null before initialize, because loginController is only built there.
     */
    public String getToken() {
        StatusController controller = this.loginController;
        return controller == null ? null : controller.getToken();
    }

    public Channel getChannel() {
        StatusController controller = this.loginController;
        return controller == null ? null : controller.getChannel();
    }

    /**
     * Looks up the client id through ClientInfo with the stored context.
     */
    public String getClientId() {
        return ClientInfo.getInstance(this.context).getClientId();
    }

    /**
     * When ready, str becomes the ext uid, str2 the auth token, str3 the extra info and str4 the
     * display name of a new PluginEntry, posted in a LoginTask together with the raw strings. When
     * not ready, the strings and activity are saved as pending action 4 and a progress dialog
     * covers the wait until launchSdk replays the call.
     */
    public void startSignPay(Activity activity, String str, String str2, String str3, String str4) {
        if (this.context == null) {
            return;
        }
        if (isReadyForCalls()) {
            // Clears any earlier queued action, since this call is about to run directly.
            this.pendingAction = -1;

            final PluginEntry pluginEntry = new PluginEntry();
            pluginEntry.setExtUid(str);
            pluginEntry.setAuthToken(str2);
            pluginEntry.setExtraInfo(str3);
            pluginEntry.setDisplayName(str4);
            this.mainHandler.post(new LoginTask(this, pluginEntry, str, str2, str3, str4, activity));
            return;
        }
        // Overwrites whatever action was queued before; only one pending action survives until
        // launchSdk.
        this.pendingAction = 4;
        showProgressDialog(activity);
        this.pendingOrderNo = str;
        this.pendingActivity = activity;
        this.pendingUid = str2;
        this.pendingExtraA = str3;
        this.pendingExtraB = str4;
    }

    /**
     * Reports the status and then clears the callback, so each FillRealNameCallback is told at
     * most once. realNameCallback must be set before this runs; onRealNameResult checks that.
     */
    private void notifyRealNameStatus(int i) {
        ReportHelper.reportArgs(this.context, StringDecoder3.decode(new byte[]{}, 115), String.valueOf(i));
        this.realNameCallback.onRealNameStatus(i);
        this.realNameCallback = null;
    }

    /**
     * The RealNameTask is expected to store the callback through setRealNameCallback, and
     * onRealNameResult later answers it.
     */
    public void realNameVerify(Activity activity, FillRealNameCallback fillRealNameCallback) {
        postToMainThread(new RealNameTask(this, fillRealNameCallback, activity));
    }

    private void reportAction() {
        ReportHelper.reportArgs(this.context, StringDecoder3.decode(new byte[]{}, 210), new String[]{StringDecoder3.decode(new byte[]{}, 170)});
    }

    /**
     * Sends the hide command only when the state is 0, and never shows a toast; str is the package
     * the command is addressed to.
     */
    private void hideAssistView(String str, long j, String str2) {
        if (checkSdkReady(false)) {
            HideAssitViewCommand hideAssitViewCommand = new HideAssitViewCommand();
            hideAssitViewCommand.setCommandParams(j, str2);
            CommandClient.getInstance().sendCommandToServer(str, hideAssitViewCommand);
        }
    }

    /**
     * Needs a plugin entry for the host package, or auto launch enabled, plus at least one started
     * activity. The screen size is fetched once and cached. Orientation comes from the current
     * activity, defaulting to portrait when there is none.
     */
    private void showAssistView(String str) {
        if (PluginRegistry.getInstance().getPluginByPackage(this.context.getPackageName()) != null || this.autoLaunchEnabled) {
            if (this.activityStack.size() > 0) {
                if (this.screenSize == null) {
                    this.screenSize = AppInfoProvider.getInstance(this.context).getScreenSize();
                }
                Activity activity = getCurrentActivity();
                showAssistView(this.context.getPackageName(), this.screenSize[0], this.screenSize[1], activity != null ?  CommonUtils.isPortrait(activity) : true, str);
                return;
            }
            return;
        }
        Logger.d(StringDecoder3.decode(new byte[]{}, 38), StringDecoder3.decode(new byte[]{}, 214) + this.autoLaunchEnabled);
    }

    /**
     * As with hide, nothing is sent unless the state is 0; the width, height, orientation and
     * reason travel in the command.
     */
    private void showAssistView(String str, int i, int i2, boolean z, String str2) {
        if (checkSdkReady(false)) {
            ShowAssitViewCommand showAssitViewCommand = new ShowAssitViewCommand();
            showAssitViewCommand.setCommandParams(i, i2, z, str2);
            CommandClient.getInstance().sendCommandToServer(str, showAssitViewCommand);
        }
    }

    /**
     * Hides only when no started activity remains, so switching screens does not flicker the view.
     * For example, with A and B started, stopping A leaves one entry and nothing is hidden.
     */
    private void hideAssistView(long j, String str) {
        if (this.activityStack.size() <= 0) {
            hideAssistView(this.context.getPackageName(), j, str);
        }
    }

    /**
     * Adds the activity once, asks for the assist view, and for app type 0 tells the float view
     * manager that the app is in the foreground.
     */
    private void onActivityStarted(Activity activity) {
        if (!this.activityStack.contains(activity)) {
            this.activityStack.add(activity);
        }
        showAssistView(AdMediator.timer(new byte[]{}, 226));
        if (this.appType == 0 && this.activityStack.size() > 0) {
            this.floatViewManager.onForeground();
        }
    }

    /**
     * Mirror of onActivityStarted: removes the activity, hides after delay j once none remain, and
     * for app type 0 reports background when the list is empty.
     */
    private void onActivityStopped(Activity activity, long j, String str) {
        this.activityStack.remove(activity);
        hideAssistView(j, str);
        if (this.appType == 0 && this.activityStack.size() <= 0) {
            this.floatViewManager.onBackground();
        }
    }

    /**
     * Updates the cache that showAssistView reads and persists the same width and height through
     * AppInfoProvider.
     */
    public void saveScreenSize(int i, int i2) {
        if (this.screenSize == null) {
            this.screenSize = new int[2];
        }
        this.screenSize[0] = i;
        this.screenSize[1] = i2;
        AppInfoProvider.getInstance(this.context).saveScreenSize(i, i2);
    }

    /**
     * When the given context belongs to the host package, the locally configured app type is
     * returned; otherwise CommandServer is asked for the type of package str.
     */
    public static int getAppTypeFor(Context context, String str) {
        if (isSamePackage(context)) {
            return getInstance().getAppType();
        }
        return CommandServer.getInstance(context).getAppType(str);
    }

    public boolean isSelfCheck() {
        return this.selfCheck;
    }

    /**
     * Type 0 means login, type 2 means logout with code i2, and any other type means cancel. It
     * first stores a preference that is true only for a login with a non-null entry, then walks
     * every callback set in accountCallbacks. A login needs a non-null pluginEntry whenever
     * callbacks exist.
     */
    private void notifyAccountChange(int i, PluginEntry pluginEntry, int i2) {
        if (this.context != null) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            // commit() writes synchronously, so the flag is on disk before any callback runs.
            edit.putBoolean(AdMediator.timer(new byte[]{}, 172), i == 0 && pluginEntry != null).commit();
        }
        if (this.accountCallbacks != null) {
            Iterator it = this.accountCallbacks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                HashSet hashSet = (HashSet) entry.getValue();
                if (hashSet != null) {
                    if (!(entry.getKey() == null || !(entry.getKey() instanceof String))) {
                        Logger.i(AdMediator.timer(new byte[]{}, 253), AdMediator.timer(new byte[]{}, 199) + entry.getKey());
                    }
                    Iterator it2 = hashSet.iterator();
                    while (it2.hasNext()) {
                        VivoAccountCallback vivoAccountCallback = (VivoAccountCallback) it2.next();
                        if (vivoAccountCallback != null) {
                            Logger.i(StringDecoder3.decode(new byte[]{}, 40), StringDecoder3.decode(new byte[]{}, 93) + vivoAccountCallback.toString());
                            if (i == 0) {
                                // The auth token is preferred; when it is empty the session token
                                // is passed instead. The user name is masked and PayManager
                                // receives the entry once per callback.
                                String str = pluginEntry.getAuthToken();
                                if (TextUtils.isEmpty(str)) {
                                    Logger.d(AdMediator.timer(new byte[]{}, 156), StringDecoder3.decode(new byte[]{}, 27));
                                    str = pluginEntry.getSessionToken();
                                }
                                vivoAccountCallback.onVivoAccountLogin(pluginEntry.getExtUid(), str, TextMasker.maskText(pluginEntry.getUserName()));
                                PayManager.getInstance().setSessionInfo(pluginEntry);
                            } else if (i == 2) {
                                vivoAccountCallback.onVivoAccountLogout(i2);
                            } else {
                                vivoAccountCallback.onVivoAccountLoginCancel();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fails every waiting pay callback with -100, using the map key as the transNo, and clears the
     * map. Then, if a login is pending and the AIDL channel is disconnected, it retries the assist
     * view. Any exception is caught and logged.
     */
    public void recoverPendingPayments() {
        Logger.d(AdMediator.timer(new byte[]{}, 100), AdMediator.timer(new byte[]{}, 2) + this.loginPending);
        try {
            Set<Map.Entry> entrySet = this.pendingPayCallbacks.entrySet();

            for (Map.Entry entryWithChannel : entrySet) {
                String key = (String) entryWithChannel.getKey();
                VivoPayCallback callback = ((VivoPayCallback) entryWithChannel.getValue());
                dispatchPayResult(-100, new OrderResultInfo.Builder().transNo(key).build(), callback);

            }
            pendingPayCallbacks.clear();
            // The retry only applies when the controller's channel is an AidlServiceManager; other
            // channel types skip it.
            Channel channel = this.loginController.getChannel();

            if (channel instanceof AidlServiceManager) {
                if (loginPending && !((AidlServiceManager) channel).isConnected()) {
                    // 最多重试5次
                    if (this.loginRetryCount < 5) {
                        // Counts across calls; after five retries this branch never runs again for
                        // this instance.
                        loginRetryCount++;
                        Logger.i(AdMediator.timer(new byte[]{}, 106), AdMediator.timer(new byte[]{}, 57));
                        this.showAssistView(AdMediator.timer(new byte[]{}, 252));
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(AdMediator.timer(new byte[]{}, 12), StringDecoder3.decode(new byte[]{}, 111) + e);
        }
    }

    private String getPackageName() {
        return this.packageName;
    }

    /**
     * App type 1 copies the host plugin entry into the pay info: display name as uid, plus ext uid
     * and token; its ext uid also becomes the extra map value. App type 2 copies the info's own
     * ext uid into uid. Any other type only logs. In every case but type 1 with an entry, the
     * extra key maps to null.
     */
    private Map buildPayParams(VivoPayInfo vivoPayInfo) {
        PluginEntry pluginEntry = null;
        String str = null;
        if (appType == 1) {
            pluginEntry = PluginRegistry.getInstance().getPluginByPackage(packageName);
            if (pluginEntry != null) {
                str = pluginEntry.getExtUid();  // extUid
                vivoPayInfo.setUid(pluginEntry.getDisplayName());
                vivoPayInfo.setExtUid(pluginEntry.getExtUid());
                vivoPayInfo.setToken(pluginEntry.getToken());
            }
        } else if (appType == 2) {
            vivoPayInfo.setUid(vivoPayInfo.getExtUid());

        } else {
            Logger.e(AdMediator.timer(new byte[]{}, 92), StringDecoder3.decode(new byte[]{}, 31));
        }

        Map map = vivoPayInfo.toMapParams();
        map.put(AdMediator.timer(new byte[]{}, 124), str);

        return map;
    }

    /**
     * Unlike the VivoPayInfo overloads, this only checks the activity; the recharge info goes
     * unchecked into the RechargeTask.
     */
    public void payOrder(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainThread(new RechargeTask(this, vivoRechargeInfo, callback, activity));

    }

    /**
     * z selects the lookup key: the cp order number when true, the transNo otherwise. str is
     * parsed as the result code, and empty or non-numeric input gives -100; for example "0" gives
     * 0 and "abc" gives -100. The key is removed even when no callback was waiting.
     */
    public void onPayResult(final OrderResultInfo orderResultInfo, String str, boolean z) {
        Logger.i(StringDecoder3.decode(new byte[]{}, 73),
                AdMediator.timer(new byte[]{}, 255) + orderResultInfo.toString()
                        + AdMediator.timer(new byte[]{}, 199) + str);
        String str2;
        if (z) {
            str2 = orderResultInfo.getCpOrderNumber();
        } else {
            str2 = orderResultInfo.getTransNo();
        }
        final VivoPayCallback response = (VivoPayCallback) this.pendingPayCallbacks.get(str2);
        if (response != null) {
            int resultCode = -100;
            try {
                if (!TextUtils.isEmpty(str)) {
                    resultCode = Integer.valueOf(str);
                }
            } catch (NumberFormatException e) {
                Logger.d(AdMediator.timer(new byte[]{}, 39), e.toString());
            }
            dispatchPayResult(resultCode, orderResultInfo, response);
        }
        removePendingPayCallback(str2);
    }

    /**
     * Same key selection as onPayResult, with a fixed result code of 0.
     */
    public void onPaySuccess(OrderResultInfo orderResultInfo, boolean z) {
        Logger.i(AdMediator.timer(new byte[]{}, 242), StringDecoder3.decode(new byte[]{}, 218)
                + orderResultInfo.toString());
        String str;
        if (z){
            str = orderResultInfo.getCpOrderNumber();
        } else {
            str = orderResultInfo.getTransNo();
        }
        VivoPayCallback response = (VivoPayCallback) this.pendingPayCallbacks.get(str);
        if (response != null){
            int ERROR_CMD_SUC = 0;
            dispatchPayResult(ERROR_CMD_SUC,orderResultInfo,response);
        }
        removePendingPayCallback(str);
    }

    /**
     * Here z2 selects the key and z is only logged; the callback receives -1.
     */
    public void onPayFailed(final OrderResultInfo orderResultInfo, final boolean z, final boolean z2) {
        Logger.i(StringDecoder3.decode(new byte[]{}, 209),
                AdMediator.timer(new byte[]{}, 13) + orderResultInfo.toString()
                        + AdMediator.timer(new byte[]{}, 87) + z);
        String str;
        if(z2){
            str = orderResultInfo.getCpOrderNumber();
        } else {
            str = orderResultInfo.getTransNo();
        }
        final VivoPayCallback response = (VivoPayCallback) this.pendingPayCallbacks.get(str);
        if (response != null){
            int ERROR_PAY_ERROR = -1;
            dispatchPayResult(ERROR_PAY_ERROR,orderResultInfo,response);
        }
        removePendingPayCallback(str);
    }

    /**
     * An empty key is ignored entirely. Otherwise the code is parsed the same way as in
     * onPayResult, and remove() returns the callback, so a second result for the same key finds
     * nothing.
     */
    public void onSignPayResult(String code, String message, String key) {
        Logger.i(StringDecoder3.decode(new byte[]{}, 97), StringDecoder3.decode(new byte[]{}, 147) + code
                + StringDecoder3.decode(new byte[]{}, 57) + message
                + StringDecoder3.decode(new byte[]{}, 36) + key);
        if (!TextUtils.isEmpty(key)) {
            int resultCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    resultCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                Logger.d(AdMediator.timer(new byte[]{}, 139), e.toString());
            }
            SignPayResultCallback callback = (SignPayResultCallback) this.pendingSignCallbacks.remove(key);
            if (callback != null) {
                callback.onSignPayResult(resultCode, message);
            }
        }
    }

    /**
     * Sends the registration and sets the flag that onMessageCountChanged checks before using
     * secretaryHandler.
     */
    private void registerSecretary(){
        RegisterSecretaryCommand registerSecretaryCommand = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), registerSecretaryCommand);
        secretaryRegistered = true;
    }

    /**
     * The route depends on whether a plugin entry exists and on the named package's version code.
     * With no entry: below 1500 it opens a client activity, and at 1500 or above it calls jumpTo
     * type 2. With an entry: below 600 it opens the client activity, from 600 to 1539 it jumps to
     * a path built from the package, and from 1540 it sends a JumpIndirectCommand.
     */
    private void openForum(){
        int code = CommonUtils.getVersionCode(this.context, StringDecoder3.decode(new byte[]{}, 197));
        PluginEntry entry = PluginRegistry.getInstance().getPluginByPackage(this.packageName);
        boolean haveEntry = !(entry == null);
        if (!haveEntry || code < 600) {
            if (haveEntry || code < 1500) {
                HashMap<String, Object> hashMap = new HashMap<>();
                String valueOf = String.valueOf(26);
                hashMap.put(AdMediator.timer(new byte[]{}, 181), valueOf);
                hashMap.put(AdMediator.timer(new byte[]{}, 123), SdkManager.getInstance().getToken());
                hashMap.put(StringDecoder3.decode(new byte[]{}, 44), String.valueOf(true));
                JumpUtils.jumpToClientActivity(getCurrentActivity(), AdMediator.timer(new byte[]{}, 12), this.context.getPackageName(), hashMap);
                return;
            }
            HashMap hashMap3 = new HashMap();
            hashMap3.put(StringDecoder3.decode(new byte[]{}, 162), String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivity(), 2, this.packageName, hashMap3);
        } else if (code >= 1540) {
            JumpIndirectCommand jumpIndirectCommand = new JumpIndirectCommand();
            jumpIndirectCommand.setParams(VivoConstants.JumpType.FORUM);
            CommandClient.getInstance().sendCommandToServer(this.packageName, jumpIndirectCommand);
        } else {
            HashMap hashMap2 = new HashMap();
            hashMap2.put(StringDecoder3.decode(new byte[]{}, 151), StringDecoder3.decode(new byte[]{}, 21));
            hashMap2.put(AdMediator.timer(new byte[]{}, 137), AdMediator.timer(new byte[]{}, 240));
            // Every occurrence of one string in the path is replaced with the host package name
            // before the jump.
            JumpUtils.jumpTo(getCurrentActivity(), AdMediator.timer(new byte[]{}, 138).replace(StringDecoder3.decode(new byte[]{}, 210), this.packageName), this.packageName, hashMap2);
        }
    }

    /**
     * A null activity is ignored; otherwise a LaunchJumpTask runs on the main thread.
     */
    public void openUserCenter(Activity activity) {
        if (activity == null) {
            return;
        }
        postToMainThread(new LaunchJumpTask(this, activity));
    }

    public void openSecretary() {
        postToMainThread(new SecretaryTask(this));
    }

    /**
     * Same task as openCommunityWithCallback but with no callback, so no community result is
     * delivered.
     */
    public void openCommunity() {
        postToMainThread(new CommunityTask(this, null));
    }

    public void cancelVibrate() {
        postToMainThread(new CancelVibrateTask(this));
    }

    public void gameVibrate(int effectId) {
        postToMainThread(new GameVibrateTask(this, effectId));
    }

    public void showCoolLight(int level) {
        postToMainThread(new ShowCoolLightTask(this, level));
    }

    /**
     * With no callback the request vanishes. A null sign-pay info is answered synchronously with
     * -3 and a null message. A null activity is dropped without a callback.
     */
    public void submitSignPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
        if (signPayResultCallback == null) {
            return;
        }
        if (signPayInfo == null) {
            signPayResultCallback.onSignPayResult(-3, null);
        } else {
            if (activity == null) {
                return;
            }
            postToMainThread(new SignPayTask(this, signPayInfo, signPayResultCallback, activity));
        }
    }

    /**
     * Works only when PayLauncher reports a usable pay version; otherwise it reports, marks
     * miss-order as unregistered and logs. It throws if the SDK is uninitialized or the handler is
     * null. When ready it registers now; otherwise it stores the handler as pending action 6, with
     * no dialog.
     */
    public void registerMissOrderHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        if (sessionManager.isPayVersionAvailable(context)) {
            if (this.context == null) {
                throw new RuntimeException(StringDecoder3.decode(new byte[]{}, 213));
            } else if (missOrderEventHandler == null) {
                throw new RuntimeException(AdMediator.timer(new byte[]{}, 32));
            } else if (isReadyForCalls()) {
                this.pendingAction = -1;
                this.missOrderHandler = missOrderEventHandler;
                registerMissOrderHandler();
            } else {
                this.pendingAction = 6;
                this.missOrderHandler = missOrderEventHandler;
                Logger.d(AdMediator.timer(new byte[]{}, 158), StringDecoder3.decode(new byte[]{}, 176));
            }
        } else {
            ReportHelper.reportArgs(this.context, AdMediator.timer(new byte[]{}, 193), new String[0]);
            this.missOrderRegistered = false;
            Logger.e(StringDecoder3.decode(new byte[]{}, 96), StringDecoder3.decode(new byte[]{}, 121));
        }
    }

    /**
     * A null handler throws. The handler is stored first, then told the outcome: registration
     * proceeds when the state is ready and PayLauncher has the ability. Ready without the ability
     * gives onSecretaryEnable(false, 2), and not ready gives (false, 1).
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler2) {
        if (secretaryHandler2 == null) {
            throw new RuntimeException(AdMediator.timer(new byte[]{}, 45));
        }
        this.secretaryHandler = secretaryHandler2;
        if (checkSdkReady(false)) {
            if (this.sessionManager.hasPayAbilityCompat()) {
                registerSecretary();
            } else {
                this.secretaryHandler.onSecretaryEnable(false, 2);
            }
        } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * The RealNameInfoTask is expected to store the callback; onRealNameInfo later answers it
     * once.
     */
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        if (activity == null) {
            return;
        }
        postToMainThread(new RealNameInfoTask(this, vivoRealNameInfoCallback, activity));
    }

    public void notifyPayInfo(VivoPayInfo vivoPayInfo) {
        if (payInfoListener != null) {
            payInfoListener.onPayInfo(vivoPayInfo);
        }
    }

    /**
     * Before registration it only logs. A registered flag with no helper throws. Otherwise a
     * MissOrderTask is posted for order str and the confirmation is reported.
     */
    public void confirmMissOrder(String str) {
        if (!missOrderRegistered) {
            Logger.e(StringDecoder3.decode(new byte[]{}, 161), AdMediator.timer(new byte[]{}, 141));
        } else if (this.missOrderHelper == null) {
            throw new RuntimeException(StringDecoder3.decode(new byte[]{}, 192));
        } else {
            postToMainThread(new MissOrderTask(this, str));
            ReportHelper.reportArgs(this.context, AdMediator.timer(new byte[]{}, 191), StringDecoder3.decode(new byte[]{}, 136));
        }
    }

    /**
     * A null or empty list only logs; an unregistered state logs a different message. Otherwise a
     * MissOrderListTask is posted and the ids are joined for a report whose second value depends
     * on z.
     */
    public void confirmMissOrders(List list, boolean z) {
        String tag;
        String message;
        if (list != null && !list.isEmpty()) {
            if (missOrderRegistered) {
                if (this.missOrderHelper == null) {
                    throw new RuntimeException(StringDecoder3.decode(new byte[]{}, 150));
                }
                postToMainThread(new MissOrderListTask(this, list));
                StringBuilder builder = new StringBuilder();
                // The separator goes only between items, so three ids a, b and c produce a,
                // separator, b, separator, c with nothing trailing.
                for (int i = 0; i < list.size(); i++) {
                    builder.append((String) list.get(i));
                    if (i < list.size() - 1) {
                        builder.append(AdMediator.timer(new byte[]{}, 153));
                    }
                }
                if (!TextUtils.isEmpty(builder.toString())) {
                    ReportHelper.reportArgs(this.context, StringDecoder3.decode(new byte[]{}, 174),
                            z ? AdMediator.timer(new byte[]{}, 193) : AdMediator.timer(new byte[]{}, 211),
                            builder.toString());
                }
                return;
            }
            tag = AdMediator.timer(new byte[]{}, 121);
            message = StringDecoder3.decode(new byte[]{}, 46);
        } else {
            tag = StringDecoder3.decode(new byte[]{}, 69);
            message = AdMediator.timer(new byte[]{}, 142);
        }
        Logger.e(tag, message);
    }

    /**
     * Forwards the query result to the helper; nothing happens before registration created it.
     */
    public void handleMissOrder(String str) {
        if (this.missOrderHelper != null) {
            this.missOrderHelper.handleQueryResult(str);
        }
    }

    /**
     * After a user cancel the assist view is asked to show again, under the same conditions as in
     * showAssistView.
     */
    public void onUserCancel() {
        showAssistView(StringDecoder3.decode(new byte[]{}, 119));
    }

    public void onLoginCancel() {
        showAssistView(StringDecoder3.decode(new byte[]{}, 120));
    }

    /**
     * Boolean.parseBoolean accepts "true" in any letter case, so "TRUE" gives status 1; null or
     * any other text gives 2. str is only logged.
     */
    public void onRealNameResult(String str, String str2) {
        Logger.i(StringDecoder3.decode(new byte[]{}, 169), StringDecoder3.decode(new byte[]{}, 132) + str + StringDecoder3.decode(new byte[]{}, 105) + str2);
        if (this.realNameCallback != null) {
            notifyRealNameStatus((str2 == null || !Boolean.parseBoolean(str2)) ? 2 : 1);
        }
    }

    /**
     * An age or status value of -1 signals failure; any other value is passed with z to the
     * success method. The callback is then cleared so it fires once.
     */
    public void onRealNameInfo(boolean z, int i) {
        if (this.realNameInfoCallback != null) {
            if (i == -1) {
                this.realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                this.realNameInfoCallback.onGetRealNameInfoSucc(z, i);
            }
            this.realNameInfoCallback = null;
        }
    }

    /**
     * Posted so the CommunityStatusTask handles status i on the main thread.
     */
    public void onCommunityStatus(int i) {
        postToMainThread(new CommunityStatusTask(this, i));
    }

    /**
     * Delivered at most once; the callback is cleared after use.
     */
    public void onCommunityResult(boolean z, String str, String str2) {
        if (this.communityCallback != null) {
            this.communityCallback.onCommunityResult(z, str, str2);
            this.communityCallback = null;
        }
    }

    /**
     * One-shot, like the other single-slot callbacks; a second status with no new request is
     * dropped.
     */
    public void onVibrateStatus(int i) {
        if (this.vibrateCallback != null) {
            this.vibrateCallback.onReceivedVibrateStatus(i);
            this.vibrateCallback = null;
        }
    }

    /**
     * Clears the exit callback after notifying it, so a later confirm does not reach it.
     */
    public void onExitCancel(String str) {
        Logger.i(AdMediator.timer(new byte[]{}, 27), StringDecoder3.decode(new byte[]{}, 42) + str);
        if (this.exitCallback != null) {
            this.exitCallback.onExitCancel();
            this.exitCallback = null;
        }
    }

    /**
     * With a callback present, a logout with code 20000 is requested before onExitConfirm. The
     * PayLauncher flags are cleared whether or not a callback was present.
     */
    public void onExitConfirmed(String str) {
        Logger.i(StringDecoder3.decode(new byte[]{}, 3), AdMediator.timer(new byte[]{}, 23) + str);
        if (this.exitCallback != null) {
            requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }
        if (this.sessionManager != null) {
            this.sessionManager.clearFlags();
        }
    }

    /**
     * Guards on secretaryRegistered rather than on a null handler; registration only happens after
     * registerSecretaryHandler stored a non-null one.
     */
    public void onMessageCountChanged(int i) {
        if (this.secretaryRegistered) {
            this.secretaryHandler.onMessageCountChanged(i);
        } else {
            Logger.e(AdMediator.timer(new byte[]{}, 38), AdMediator.timer(new byte[]{}, 98));
        }
    }

    /**
     * Forwards the secretary result unchanged to PayLauncher.launchPayClient.
     */
    public void onSecretaryResult(int state, boolean toggleSuc, String message) {
        sessionManager.launchPayClient(state, toggleSuc, message);
    }

    public void onSecretaryEnable(boolean z, int i) {
        if (this.secretaryHandler != null) {
            this.secretaryHandler.onSecretaryEnable(z, i);
        }
    }

    /**
     * Forwards the status change unchanged to PayLauncher.onPayStateChanged.
     */
    public void onSecretaryStatusChanged(boolean z, boolean z2, int i) {
        sessionManager.onPayStateChanged(z, z2, i);
    }

    /**
     * Dismissal is turned into a logout request with code 20002, which requestLogout handles by
     * app type.
     */
    public void onSecretaryDismissed() {
        requestLogout(20002);
    }

    /**
     * Silently skipped when either the result or the callback is null, and then no report is sent.
     * Otherwise the callback runs first and the report carries the code and the transNo.
     */
    public void dispatchPayResult(int i, OrderResultInfo iorderResultInfo, VivoPayCallback response) {
        if (iorderResultInfo == null || response == null) {
            return;
        }
        response.onVivoPayResult(i, iorderResultInfo);
        ReportHelper.reportArgs(context, StringDecoder3.decode(new byte[]{}, 162),
                null, String.valueOf(i),iorderResultInfo.getTransNo());
    }

    /**
     * The login type is handed to a CallbackTask on the main thread.
     */
    public void onLoginResult(int loginType){
        postToMainThread(new CallbackTask(this,loginType));
    }


    /**
     * The entry is removed even when no callback was stored, so each key can be answered at most
     * once.
     */
    public void onCallbackResult(String str, String str2, String str3) {
        VivoCallback pluginEntry = (VivoCallback) this.pendingCallbacks.get(str);
        if (pluginEntry != null) {
            pluginEntry.onCallbackResult(str, str2, str3);
        }
        this.pendingCallbacks.remove(str);
    }

    /**
     * Removing an absent key is harmless; the key is logged either way.
     */
    private void removePendingPayCallback(String str) {
        Logger.i(StringDecoder3.decode(new byte[]{}, 186), AdMediator.timer(new byte[]{}, 105) + str);
        this.pendingPayCallbacks.remove(str);
    }

    /**
     * False while packageName is empty, as it is before initialize; getAppTypeFor then asks
     * CommandServer, and checkSdkReady throws.
     */
    private static boolean isSamePackage(Context context) {
        String 戟 = getInstance().getPackageName();
        return !TextUtils.isEmpty(戟) && 戟.equals(context.getPackageName());
    }

    // 供同包任务类访问的静态方法

    public static Handler getMainHandler(SdkManager manager) {
        return manager.mainHandler;
    }

    public static VivoExitCallback getExitCallback(SdkManager manager) {
        return manager.exitCallback;
    }

    public static void dismissProgressDialog(SdkManager manager, Activity activity) {
        manager.dismissProgressDialog(activity);
    }

    /**
     * Each setter below returns the value it stored, so a task can assign and use it in one
     * expression.
     */
    public static int setPendingAction(SdkManager manager, int i) {
        manager.pendingAction = i;
        return i;
    }

    public static void showProgressDialog(SdkManager manager, Activity activity) {
        manager.showProgressDialog(activity);
    }

    public static void logPayInfo(SdkManager manager, VivoPayInfo vivoPayInfo) {
        manager.logPayInfo(vivoPayInfo);
    }

    public static boolean isDebuggable(SdkManager manager) {
        return manager.debuggable;
    }

    public static boolean checkSdkReady(SdkManager manager, boolean z) {
        return manager.checkSdkReady(z);
    }

    public static Activity getCurrentActivity(SdkManager manager) {
        return manager.currentActivity;
    }

    public static AssistViewManager getAssistViewManager(SdkManager manager) {
        return manager.floatViewManager;
    }

    public static int setPendingPayType(SdkManager manager, int i) {
        manager.pendingPayType = i;
        return i;
    }

    public static Activity setCurrentActivity(SdkManager manager, Activity activity) {
        manager.currentActivity = activity;
        return activity;
    }

    public static Context getContext(SdkManager manager) {
        return manager.context;
    }

    public static VivoPayInfo setPendingPayInfo(SdkManager manager, VivoPayInfo vivoPayInfo) {
        manager.pendingPayInfo = vivoPayInfo;
        return vivoPayInfo;
    }

    public static StatusController getLoginController(SdkManager manager) {
        return manager.loginController;
    }

    public static void onActivityStarted(SdkManager manager, Activity activity) {
        manager.onActivityStarted(activity);
    }

    public static boolean isReadyForCalls(SdkManager manager) {
        return manager.isReadyForCalls();
    }

    public static int getAppType(SdkManager manager) {
        return manager.appType;
    }

    public static PayLauncher getSessionManager(SdkManager manager) {
        return manager.sessionManager;
    }

    /**
     * May return null until setAccountCallbacks has run.
     */
    public static HashMap getAccountCallbacks(SdkManager manager) {
        return manager.accountCallbacks;
    }

    public static VivoCommunityCallback getCommunityCallback(SdkManager manager) {
        return manager.communityCallback;
    }

    public static void reportAction(SdkManager manager) {
        manager.reportAction();
    }

    /**
     * Returns the same map the on-pay methods read and remove from, so entries a task adds here
     * are what those methods find.
     */
    public static HashMap getPendingPayCallbacks(SdkManager manager) {
        return manager.pendingPayCallbacks;
    }

    /**
     * Returns the live map that onSignPayResult removes from.
     */
    public static HashMap getPendingSignCallbacks(SdkManager manager) {
        return manager.pendingSignCallbacks;
    }

    public static String getPackageName(SdkManager manager) {
        return manager.packageName;
    }

    public static Runnable getInitRunnable(SdkManager manager) {
        return manager.initRunnable;
    }

    public static HashSet getAccountListeners(SdkManager manager) {
        return manager.accountListeners;
    }

    public static VivoRealNameInfoCallback getRealNameInfoCallback(SdkManager manager) {
        return manager.realNameInfoCallback;
    }

    /**
     * Returns the live map that onCallbackResult reads and removes from.
     */
    public static Map getPendingCallbacks(SdkManager manager) {
        return manager.pendingCallbacks;
    }

    public static Activity setPendingActivity(SdkManager manager, Activity activity) {
        manager.pendingActivity = activity;
        return activity;
    }

    public static MissOrderManager getMissOrderHelper(SdkManager manager) {
        return manager.missOrderHelper;
    }

    public static FillRealNameCallback setRealNameCallback(SdkManager manager, FillRealNameCallback fillRealNameCallback) {
        manager.realNameCallback = fillRealNameCallback;
        return fillRealNameCallback;
    }

    public static SignPayInfo setPendingSignInfo(SdkManager manager, SignPayInfo signPayInfo) {
        manager.pendingSignInfo = signPayInfo;
        return signPayInfo;
    }

    public static SignPayResultCallback setPendingSignCallback(SdkManager manager, SignPayResultCallback signPayResultCallback) {
        manager.pendingSignCallback = signPayResultCallback;
        return signPayResultCallback;
    }

    public static VibrateStatusCallback setVibrateCallback(SdkManager manager, VibrateStatusCallback vibrateStatusCallback) {
        manager.vibrateCallback = vibrateStatusCallback;
        return vibrateStatusCallback;
    }

    public static VivoCommunityCallback setCommunityCallback(SdkManager manager, VivoCommunityCallback vivoCommunityCallback) {
        manager.communityCallback = vivoCommunityCallback;
        return vivoCommunityCallback;
    }

    public static VivoExitCallback setExitCallback(SdkManager manager, VivoExitCallback vivoExitCallback) {
        manager.exitCallback = vivoExitCallback;
        return vivoExitCallback;
    }

    public static VivoPayCallback setPendingPayCallback(SdkManager manager, VivoPayCallback vivoPayCallback) {
        manager.pendingPayCallback = vivoPayCallback;
        return vivoPayCallback;
    }

    public static VivoRealNameInfoCallback setRealNameInfoCallback(SdkManager manager, VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        manager.realNameInfoCallback = vivoRealNameInfoCallback;
        return vivoRealNameInfoCallback;
    }

    public static VivoRechargeInfo setPendingRechargeInfo(SdkManager manager, VivoRechargeInfo vivoRechargeInfo) {
        manager.pendingRechargeInfo = vivoRechargeInfo;
        return vivoRechargeInfo;
    }

    public static HashMap setAccountCallbacks(SdkManager manager, HashMap hashMap) {
        manager.accountCallbacks = hashMap;
        return hashMap;
    }

    /**
     * Note that buildPayParams also writes uid, ext uid and token into the passed info for app
     * type 1.
     */
    public static Map buildPayParams(SdkManager manager, VivoPayInfo vivoPayInfo) {
        return manager.buildPayParams(vivoPayInfo);
    }

    public static void notifyRealNameStatus(SdkManager manager, int i) {
        manager.notifyRealNameStatus(i);
    }

    public static void onActivityStopped(SdkManager manager, Activity activity, long j, String str) {
        manager.onActivityStopped(activity, j, str);
    }

    public static void hideAssistView(SdkManager manager, String str, long j, String str2) {
        manager.hideAssistView(str, j, str2);
    }

    /**
     * Sets the flag that recoverPendingPayments reads before retrying the assist view.
     */
    public static boolean setLoginPending(SdkManager manager, boolean z) {
        manager.loginPending = z;
        return z;
    }
}
