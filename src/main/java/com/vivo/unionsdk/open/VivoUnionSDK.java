/*
 * Static entry points the game calls; the class holds no state of its own. Initialisation, account
 * callbacks, logout and pay go to UnionSdkManager, whose getChannel supplies the channel. payV2,
 * withhold, recharge, sign-pay, exit, pages, real-name, role, miss-order, secretary, vibration and
 * commands go to SdkManager, and authenticate goes to AuthSession. Each method forwards its
 * arguments and returns nothing, so results arrive only through the callbacks passed in.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.action.AuthSession;
import com.vivo.unionsdk.action.PrivacyConfig;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.action.UnionSdkManager;
import com.vivo.unionsdk.core.SdkDelegateImpl;


// The public face of the vivo union SDK that the game calls.
public class VivoUnionSDK {
    /**
     * Forwards all four arguments unchanged to UnionSdkManager.
     */
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        UnionSdkManager.getInstance().initSdk(context, appId, debug, configInfo);
    }

    // the user agreed to the privacy terms after initSdk: the SDK may launch now
    public static void onPrivacyAgreed(Context context) {
        // The launch is reported on every call. The delegate launch runs only when UnionSdkManager
        // says the alternate channel is in use.
        PrivacyConfig.getInstance().reportLaunch(context);
        if (UnionSdkManager.getInstance().isUseAltChannel()) {
            SdkDelegateImpl.launchAfterConsent();
        }
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        UnionSdkManager.getInstance().getChannel().registerAccountCallback(activity, callback);
    }

    public static void logout() {
        // Passes 0 as the logout code to the current channel.
        UnionSdkManager.getInstance().getChannel().logout(0);
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Unlike payV2, this goes through the channel from UnionSdkManager rather than through
        // SdkManager.
        UnionSdkManager.getInstance().getChannel().submitPay(activity, payInfo, callback);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().payOrder(activity, payInfo, callback);
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        // payType is passed on unchanged to payOrderWithType.
        SdkManager.getInstance().payOrderWithType(activity, payInfo, callback, payType);
    }

    public static void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().payWithHold(activity, payInfo, callback);
    }

    public static void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Uses SdkManager.payOrder, the same method name as payV2 but with a VivoRechargeInfo, so
        // recharge results also arrive through VivoPayCallback.
        SdkManager.getInstance().payOrder(activity, rechargeInfo, callback);
    }

    public static void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        SdkManager.getInstance().submitSignPay(activity, signPayInfo, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        SdkManager.getInstance().exitSdk(activity, callback);
    }

    public static void openUserCenter(Activity activity) {
        SdkManager.getInstance().openUserCenter(activity);
    }

    public static void jumpGameCenter(Activity activity) {
        SdkManager.getInstance().openGameCenter(activity);
    }

    public static void jumpTo(VivoConstants.JumpType type) {
        SdkManager.getInstance().jumpTo(type);
    }

    public static void openCommunity(VivoCommunityCallback callback) {
        SdkManager.getInstance().openCommunityWithCallback(callback);
    }

    public static void realNameVerify(Activity activity, FillRealNameCallback callback) {
        SdkManager.getInstance().realNameVerify(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        // Maps to SdkManager.queryRealNameInfo; the answer comes through the callback's success or
        // failure method.
        SdkManager.getInstance().queryRealNameInfo(activity, callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        SdkManager.getInstance().submitRoleInfo(roleInfo);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        SdkManager.getInstance().registerMissOrderHandler(context, handler);
    }

    public static void confirmOrder(String transNo) {
        // Forwards only the transNo to SdkManager.confirmMissOrder; no Context or callback is
        // involved.
        SdkManager.getInstance().confirmMissOrder(transNo);
    }

    public static void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        SdkManager.getInstance().registerSecretaryHandler(context, handler);
    }

    public static void requestVibrateStatus(VibrateStatusCallback callback) {
        SdkManager.getInstance().requestVibrateStatus(callback);
    }

    public static void gameVibrate(int effectId) {
        SdkManager.getInstance().gameVibrate(effectId);
    }

    public static void cancelVibrate() {
        SdkManager.getInstance().cancelVibrate();
    }

    public static void showCoolLight(int level) {
        SdkManager.getInstance().showCoolLight(level);
    }

    public static void sendCommand(Context context, String name, String params, VivoCallback callback) {
        // name and params are forwarded as strings with the callback to sendCallbackRequest. Any
        // reply can come only through VivoCallback, since this method returns nothing.
        SdkManager.getInstance().sendCallbackRequest(context, name, params, callback);
    }

    public static void authenticate(Activity activity, String appKey, AuthenticCallback callback) {
        // AuthSession takes the callback first, ahead of activity and appKey.
        AuthSession.getInstance().authenticate(callback, activity, appKey);
    }
}
