/*
 * Tracks one pending payment or user-center request and decides what to do with it from the
 * installed version of a package and from remote config values. It can let the caller handle the
 * request itself, send a jump command, or first open a client activity. tryStartPay, startPay and
 * startPayWithFallback each clear earlier state, store the activity, the request kind and the
 * payment data, and return true when the caller should go on by itself. When the flow comes back,
 * launchPayClient, onPayStateChanged or logPayState either run the stored request through
 * SdkManager or report a failure, and both paths end in resetState.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.AppInfoProvider;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.RemoteConfigManager;
import com.vivo.unionsdk.connect.AidlServiceManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ReportUtils;

import java.util.HashMap;

import stringguard.runtime.core.decode.impl.AdMediator;
import stringguard.runtime.core.decode.impl.StringDecoder3;

public class PayLauncher {
    /**
     * Activity of the stored request; when it is null, dispatchPayment and launchPayClient only
     * log and return, leaving all state as it was.
     */
    private Activity activity;
    private VivoPayCallback callback;
    private final Context context;
    private VivoPayInfo payInfo;
    // -1 = none, 0 = user center, 1 = pay, 2 = pay with type
    private int payType = -1;
    /**
     * Set by startPay so a second pay request returns true at once; showPayFailure for kind 1 and
     * clearFlags release it.
     */
    private boolean isPaying = false;
    /**
     * The paymentType given to startPayWithFallback, forwarded to submitPayOrderWithType; -1 while
     * idle.
     */
    private int extraCode = -1;
    /**
     * Set by tryStartPay to block a repeat; showPayFailure for kind 0 and clearFlags release it.
     */
    private boolean isLaunching = false;
    /**
     * Set by onPayStateChanged so that the next logPayState runs the stored request; each start
     * method clears it.
     */
    private boolean pendingCallback = false;

    public PayLauncher(Context context) {
        // Stores the application context, which is used for version lookups, toasts and the
        // package name after the given activity is gone.
        this.context = context.getApplicationContext();
    }

    private void sendJumpCommand(Activity activity) {
        JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    /**
     * Runs the stored request by payType: 0 opens the user center, 1 submits the order and 2
     * submits it with extraCode. Kind -1 or any other value does nothing. resetState then clears
     * the request, so a second call finds no activity and stops at the null check.
     */
    private void dispatchPayment() {
        String desc = StringDecoder3.decode(new byte[]{}, 107) + this.payType;
        Logger.debug(StringDecoder3.decode(new byte[]{}, 88), desc);
        if (this.activity == null) {
            String errorMessage = StringDecoder3.decode(new byte[]{}, 200);
            Logger.error(errorMessage, StringDecoder3.decode(new byte[]{}, 117));
            return;
        }
        int type = this.payType;
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    SdkManager.getInstance().submitPayOrderWithType(this.activity, this.payInfo, this.callback, this.extraCode);
                }
            } else {
                SdkManager.getInstance().submitPayOrder(this.activity, this.payInfo, this.callback);
            }
        } else {
            SdkManager.getInstance().openUserCenter(this.activity);
        }
        resetState();
    }

    /**
     * Reports the failure by kind: kinds 1 and 2 send result -1 with an order result built from
     * payInfo to the callback, and kind 0 triggers a logout. Each of these shows a short toast,
     * and every path, kind -1 included, ends in resetState.
     */
    private void showPayFailure() {
        int type = this.payType;
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    SdkManager.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.callback);
                    String payTipTxt = AdMediator.decode(new byte[]{}, 9);
                    Toast.makeText(this.context, payTipTxt, 0).show();
                }
            } else {
                SdkManager.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.callback);
                // Only kind 1 clears isPaying here, because startPayWithFallback (kind 2) never
                // sets it.
                this.isPaying = false;
                String payTipTxt2 = AdMediator.decode(new byte[]{}, 65);
                Toast.makeText(this.context, payTipTxt2, 0).show();
            }
        } else {
            String message = AdMediator.decode(new byte[]{}, 108);
            SdkManager.getInstance().handleLogout(message);
            this.isLaunching = false;
            String payTipTxt3 = StringDecoder3.decode(new byte[]{}, 31);
            Toast.makeText(this.context, payTipTxt3, 0).show();
        }
        resetState();
    }

    /**
     * Returns true only for a known version (0 or more) below 600 on a legacy device. For example,
     * 500 returns true, while 700 or -1 return false. A true result makes tryStartPay return true
     * before it stores anything.
     */
    private boolean isVersionSupported() {
        String packageName = AdMediator.decode(new byte[]{}, 111);
        int versionCode = CommonUtils.getPackageVersion(this.context, packageName);
        if (versionCode >= 0) {
            return versionCode < 600 && CommonUtils.isLegacyDevice();
        }
        return false;
    }

    /**
     * Clears the request data but leaves the flags alone unless the checked package's version is 0
     * or less, in which case clearFlags also runs. Because activity becomes null, any dispatch
     * after this call does nothing.
     */
    private void resetState() {
        this.payType = -1;
        this.payInfo = null;
        this.callback = null;
        this.extraCode = -1;
        this.activity = null;
        String packageName = AdMediator.decode(new byte[]{}, 94);
        if (CommonUtils.getPackageVersion(this.context, packageName) <= 0) {
            clearFlags();
        }
    }

    /**
     * True only when paymentType is 0, the version is in the range 9 to 599 and the device is
     * legacy. For example, version 100 returns true, so startPay returns before it sets isPaying.
     */
    private boolean checkPayVersion(int paymentType) {
        String versionCodeSuffix = StringDecoder3.decode(new byte[]{}, 63);
        int currentVersionCode = CommonUtils.getPackageVersion(this.context, versionCodeSuffix);
        if (currentVersionCode < 0) {
            return false;
        }
        return paymentType == 0 && currentVersionCode < 600 && currentVersionCode >= 9 && CommonUtils.isLegacyDevice();
    }

    public void clearFlags() {
        this.isLaunching = false;
        this.isPaying = false;
    }

    /**
     * Asks CommandClient whether the installed app reports an ability; hasPayAbilityExt and
     * hasPayAbilityCompat differ only in the decoded ability name they pass.
     */
    public boolean hasPayAbility() {
        String result = StringDecoder3.decode(new byte[]{}, 118);
        return CommandClient.getInstance().checkApkAbility(result);
    }

    /**
     * Stores the activity first so that launchPayClient can use it; a version below 4200 opens the
     * client activity with isResume true and returns false.
     */
    public boolean isPayVersionReady(Activity activity) {
        this.activity = activity;
        String result = StringDecoder3.decode(new byte[]{}, 86);
        int versionCode = CommonUtils.getPackageVersion(activity, result);
        if (versionCode < 4200) {
            launchPayClient(0, true, null);
            return false;
        }
        return true;
    }

    public boolean hasPayAbilityExt() {
        String result = StringDecoder3.decode(new byte[]{}, 132);
        return CommandClient.getInstance().checkApkAbility(result);
    }

    /**
     * Runs the stored request only if onPayStateChanged left pendingCallback set, then clears the
     * flag either way, so a repeated call dispatches nothing.
     */
    public void logPayState() {
        String desc = AdMediator.decode(new byte[]{}, 22) + this.payType + AdMediator.decode(new byte[]{}, 212) + this.pendingCallback;
        String mark = AdMediator.decode(new byte[]{}, 252);
        Logger.debug(mark, desc);
        if (this.pendingCallback) {
            dispatchPayment();
        }
        this.pendingCallback = false;
    }

    /**
     * Opens the client activity only for itemType 0, which passes the SdkManager token, or 101,
     * which passes str, and only while the activity isn't finishing. Otherwise isResume chooses
     * between failure and dispatch. For example, itemType 5 with isResume false runs
     * dispatchPayment.
     */
    public void launchPayClient(int itemType, boolean isResume, String str) {
        if (this.activity == null) {
            String mark = AdMediator.decode(new byte[]{}, 190);
            Logger.error(mark, StringDecoder3.decode(new byte[]{}, 225));
            return;
        }
        boolean finishing = this.activity.isFinishing();
        String message = AdMediator.decode(new byte[]{}, 210) + itemType + StringDecoder3.decode(new byte[]{}, 232) + isResume + StringDecoder3.decode(new byte[]{}, 105) + this.payType + StringDecoder3.decode(new byte[]{}, 71) + finishing;
        String mark2 = AdMediator.decode(new byte[]{}, 48);
        Logger.debug(mark2, message);
        if (!finishing && (itemType == 0 || itemType == 101)) {
            String openId = null;
            if (itemType == 0) {
                openId = SdkManager.getInstance().getToken();
            }
            if (itemType != 0) {
                openId = str;
            }
            HashMap hashMap = new HashMap();
            String paramId = StringDecoder3.decode(new byte[]{}, 77);
            // The value 26, openId and isResume go into the query map, and buildUrl turns it into
            // the parameter passed with this app's package name to the client activity.
            String registerTime = String.valueOf(26);
            hashMap.put(paramId, registerTime);
            String paramId2 = AdMediator.decode(new byte[]{}, 204);
            hashMap.put(paramId2, openId);
            String paramId3 = AdMediator.decode(new byte[]{}, 93);
            String isTotalViaChinaString = String.valueOf(isResume);
            hashMap.put(paramId3, isTotalViaChinaString);
            String softId = AdMediator.decode(new byte[]{}, 86);
            String extraParam = ReportUtils.buildUrl(softId, hashMap);
            JumpUtils.jumpToClientActivity(this.activity, extraParam, this.context.getPackageName(), null);
        } else if (isResume) {
            showPayFailure();
        } else {
            dispatchPayment();
        }
    }

    /**
     * When stepTwoEnabled is false, the request fails or runs at once, and only success records
     * the last pay time, which happens after dispatch. When it is true, the request runs now only
     * on an AidlServiceManager channel, and pendingCallback is set in every case for logPayState.
     * response is only logged.
     */
    public void onPayStateChanged(boolean stepTwoEnabled, boolean hasError, int response) {
        String reportId = StringDecoder3.decode(new byte[]{}, 196) + stepTwoEnabled + StringDecoder3.decode(new byte[]{}, 134) + hasError + AdMediator.decode(new byte[]{}, 11) + response;
        Logger.debug(AdMediator.decode(new byte[]{}, 39), reportId);
        if (!stepTwoEnabled) {
            if (hasError) {
                showPayFailure();
            } else {
                dispatchPayment();
            }
            if (!hasError) {
                AppInfoProvider.getInstance(this.context).setLastPayTime(System.currentTimeMillis());
            }
        } else {
            if (SdkManager.getInstance().getChannel() instanceof AidlServiceManager) {
                dispatchPayment();
            }
            this.pendingCallback = true;
        }
    }

    public boolean hasPayAbilityCompat() {
        String result = AdMediator.decode(new byte[]{}, 248);
        return CommandClient.getInstance().checkApkAbility(result);
    }

    public boolean isPayVersionSupported(Activity activity) {
        this.activity = activity;
        String packageName = AdMediator.decode(new byte[]{}, 17);
        int versionCode = CommonUtils.getPackageVersion(activity, packageName);
        if (versionCode < 3370) {
            launchPayClient(0, true, null);
            return false;
        }
        return true;
    }

    public boolean tryStartPay(Activity activity, int paymentType) {
        String initMark = AdMediator.decode(new byte[]{}, 182) + paymentType;
        String mark = StringDecoder3.decode(new byte[]{}, 148);
        Logger.debug(mark, initMark);
        // Clears the previous request first; if the version check then clears the flags too,
        // isLaunching cannot block.
        resetState();
        this.pendingCallback = false;
        if (this.isLaunching || isVersionSupported()) {
            return true;
        }
        // The flag stays set on every later return path, so only clearFlags or a kind-0 failure
        // lets a new attempt through.
        this.isLaunching = true;
        this.payType = 0;
        this.activity = activity;
        String loginPkg = StringDecoder3.decode(new byte[]{}, 34);
        int versionCode = CommonUtils.getPackageVersion(this.context, loginPkg);
        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        String mainVersionKey = StringDecoder3.decode(new byte[]{}, 108);
        String mainVersionStr = configManager.getString(mainVersionKey, "");
        RemoteConfigManager configManager2 = RemoteConfigManager.getInstance();
        String launchVersionKey = AdMediator.decode(new byte[]{}, 157);
        String launchVersionStr = configManager2.getString(launchVersionKey, "");
        boolean launchBooleanConvert = Boolean.parseBoolean(launchVersionStr);
        int mainVersionInt = -1;
        // An empty or unparsable config value leaves mainVersionInt at -1, and no known version is
        // below -1, so the config rule then never applies.
        if (!TextUtils.isEmpty(mainVersionStr)) {
            try {
                mainVersionInt = Integer.parseInt(mainVersionStr);
            } catch (Exception e) {
                String key = AdMediator.decode(new byte[]{}, 203);
                String desc = StringDecoder3.decode(new byte[]{}, 48);
                Logger.error(key, desc, e);
            }
        }
        // Client version too old for this request: fall back to the client activity
        if (versionCode < 0 || (paymentType == 0 && versionCode < 9) || (paymentType == 2 && versionCode < 600) || (!CommonUtils.isLegacyDevice() && versionCode < 600) || (!CommonUtils.isLegacyDevice() && versionCode < mainVersionInt && launchBooleanConvert)) {
            // For example, paymentType 2 with version 500 lands here, and so does a non-legacy
            // device at version 800 with config values 900 and true. The call opens the client
            // activity, or, if the activity is finishing, reports the failure, and the method
            // returns false.
            launchPayClient(0, true, null);
            String mark2 = AdMediator.decode(new byte[]{}, 201);
            String reason = AdMediator.decode(new byte[]{}, 1);
            Logger.debug(mark2, reason);
            return false;
        }
        // Only legacy devices reach this with a version below 600; the caller then goes on with
        // isLaunching still set.
        if (versionCode < 600) {
            String desc2 = AdMediator.decode(new byte[]{}, 227);
            String reason2 = AdMediator.decode(new byte[]{}, 6);
            Logger.debug(desc2, reason2);
            return true;
        }
        if (versionCode >= 600) {
            String desc3 = StringDecoder3.decode(new byte[]{}, 71);
            String reason3 = StringDecoder3.decode(new byte[]{}, 151);
            Logger.debug(desc3, reason3);
            // At version 600 or more the jump command is sent under the activity's package and
            // false tells the caller not to go on.
            sendJumpCommand(activity);
            return false;
        }
        return true;
    }

    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int paymentType) {
        resetState();
        this.pendingCallback = false;
        if (this.isPaying || checkPayVersion(paymentType)) {
            return true;
        }
        // Unlike tryStartPay, payInfo and callback are stored here as well, so a later dispatch or
        // failure can report to the callback.
        this.isPaying = true;
        this.payType = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.callback = callback;
        String loginPkg = StringDecoder3.decode(new byte[]{}, 14);
        int versionCode = CommonUtils.getPackageVersion(this.context, loginPkg);
        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        String valueKey = AdMediator.decode(new byte[]{}, 177);
        String str2 = configManager.getString(valueKey, "");
        RemoteConfigManager configManager2 = RemoteConfigManager.getInstance();
        String valueKey2 = AdMediator.decode(new byte[]{}, 102);
        String str3 = configManager2.getString(valueKey2, "");
        boolean configFlag = Boolean.parseBoolean(str3);
        int intValue = -1;
        // Same rule as in tryStartPay: an empty or bad value leaves intValue at -1, which turns
        // the config version check off.
        if (!TextUtils.isEmpty(str2)) {
            try {
                intValue = Integer.parseInt(str2);
            } catch (Exception e) {
                String key = AdMediator.decode(new byte[]{}, 100);
                String raw = AdMediator.decode(new byte[]{}, 213);
                Logger.error(key, raw, e);
            }
        }
        // Orders with a CP order number or withhold payment need a newer client
        if (payInfo != null && (!TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800 || payInfo.isWithHoldPay() && versionCode < 2110)) {
            launchPayClient(0, true, null);
            return false;
        }
        // The negation of tryStartPay's fallback test. For example, a legacy device at version 300
        // with paymentType 1 passes, logs and returns true, while version -1 falls through to the
        // client activity below.
        if (versionCode >= 0 && (paymentType != 0 || versionCode >= 9) && (paymentType != 2 || versionCode >= 600) && (CommonUtils.isLegacyDevice() || versionCode >= 600) && (CommonUtils.isLegacyDevice() || versionCode >= intValue || !configFlag)) {
            if (versionCode < 600) {
                String desc = StringDecoder3.decode(new byte[]{}, 15);
                String reason = AdMediator.decode(new byte[]{}, 104);
                Logger.debug(desc, reason);
                return true;
            }
            if (versionCode >= 600) {
                String desc2 = StringDecoder3.decode(new byte[]{}, 60);
                String reason2 = StringDecoder3.decode(new byte[]{}, 222);
                Logger.debug(desc2, reason2);
                // Sent through the caller's activity; isPaying stays true until it is released.
                sendJumpCommand(activity);
                return false;
            }
            return true;
        }
        launchPayClient(0, true, null);
        String mark = AdMediator.decode(new byte[]{}, 121);
        String reason3 = AdMediator.decode(new byte[]{}, 77);
        Logger.debug(mark, reason3);
        return false;
    }

    /**
     * Never checks or sets isPaying. When useNewFlow holds and SdkManager has a current activity,
     * the request is stored as kind 2 and the jump goes through that current activity, not the
     * given one. Otherwise nothing is stored and true is returned.
     */
    public boolean startPayWithFallback(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int paymentType, int extraType, boolean holdPay) {
        resetState();
        this.pendingCallback = false;
        String mainPkg = AdMediator.decode(new byte[]{}, 189);
        int versionCode = CommonUtils.getPackageVersion(this.context, mainPkg);
        String desc = StringDecoder3.decode(new byte[]{}, 240) + versionCode;
        String tag = AdMediator.decode(new byte[]{}, 200);
        Logger.debug(tag, desc);
        // True when a CP order number is set and the version is below 1800. For example, 1700
        // gives true and 2000 gives false, unless a rule below applies.
        boolean useNewFlow = (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo()) || versionCode >= 1800) ? false : true;
        // Any version below 21, including a negative one, forces the new flow.
        if (versionCode < 21) {
            useNewFlow = true;
        }
        if (versionCode < 600 && !CommonUtils.isLegacyDevice()) {
            useNewFlow = true;
        }
        // A hold payment below version 1500 also forces it; for example, holdPay with 1400 gives
        // true.
        if (holdPay && versionCode < 1500) {
            useNewFlow = true;
        }
        Activity currentActivity = SdkManager.getInstance().getCurrentActivity();
        if (useNewFlow && currentActivity != null) {
            this.payType = 2;
            this.activity = activity;
            this.payInfo = payInfo;
            this.callback = callback;
            this.extraCode = paymentType;
            HashMap hashMap = new HashMap();
            String paramId = AdMediator.decode(new byte[]{}, 230);
            String frameworkVersion = String.valueOf(26);
            hashMap.put(paramId, frameworkVersion);
            String paramId2 = AdMediator.decode(new byte[]{}, 227);
            String openId = SdkManager.getInstance().getToken();
            hashMap.put(paramId2, openId);
            String paramId3 = StringDecoder3.decode(new byte[]{}, 47);
            String param = String.valueOf(true);
            hashMap.put(paramId3, param);
            String softId = AdMediator.decode(new byte[]{}, 46);
            String url = ReportUtils.buildUrl(softId, hashMap);
            JumpUtils.jumpToClientActivity(currentActivity, url, this.context.getPackageName(), null);
            return false;
        }
        String mark = StringDecoder3.decode(new byte[]{}, 234) + useNewFlow + StringDecoder3.decode(new byte[]{}, 191) + currentActivity;
        Logger.info(AdMediator.decode(new byte[]{}, 35), mark);
        return true;
    }

    /**
     * Uses the context it is given rather than the stored one; true from version 5320 up.
     */
    public boolean isPayVersionAvailable(Context context) {
        String packageName = AdMediator.decode(new byte[]{}, 233);
        return CommonUtils.getPackageVersion(context, packageName) >= 5320;
    }

}
