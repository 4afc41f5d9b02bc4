package social.wechat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.xq.plugin.LifecycleListener;

import java.util.HashMap;

import sdk.module.internal.internal.common.ModuleContext;
import sdk.module.startup.ConfigListener;
import sdk.module.startup.ModuleRegistry;

/**
 * Stand-in for the WeChat social agent (type 1) and the WeChat SDK behind it, which is not available
 * here. It answers as a phone without a logged-in WeChat does: login, user info, share, invite and
 * customer service fail with code -1; user info set by the game is kept; mini-program launches are
 * logged (tag "WeChat") and not performed.
 */
public class WeChatAgent extends LifecycleListener {
    private static final String WECHAT = "social.wechat.app";
    private final HashMap<String, String> userInfo = new HashMap<>();
    private ModuleRegistry lastLogin;

    private static ModuleRegistry failed(String why) {
        return new ModuleRegistry().put("code", "-1").put("msg", why);
    }

    @Override
    public void initialize() {
        lastLogin = null;
    }

    @Override
    public void onConfigUpdate(HashMap<String, String> info) {
        userInfo.putAll(info);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionsResult(int callbackId, String[] result, String className, String cg, ConfigListener listener) {
        listener.onResult(failed("no WeChat permission").put("callbackId", String.valueOf(callbackId)));
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onPrepare(ConfigListener listener) {
        lastLogin = failed(canHandle() ? "WeChat login refused" : "WeChat is not installed");
        listener.onResult(lastLogin);
    }

    @Override
    public void onProgress(int level, ConfigListener listener) {
        onPrepare(listener);
    }

    @Override
    public void onDataReady(ConfigListener listener) {
        listener.onResult(failed("not logged in"));
    }

    @Override
    public void onDataLoaded(HashMap<String, String> data, ConfigListener listener) {
        listener.onResult(failed("not logged in"));
    }

    @Override
    public void onStateChanged(ConfigListener listener, int level) {
        listener.onResult(failed("not logged in"));
    }

    @Override
    public void updateUserInfo(ConfigListener listener) {
        listener.onResult(failed("not logged in"));
    }

    @Override
    public void share(HashMap<String, String> content, ConfigListener listener) {
        listener.onResult(failed("WeChat is not installed"));
    }

    @Override
    public void onInfoReceived(HashMap<String, String> invite, ConfigListener listener) {
        listener.onResult(failed("WeChat is not installed"));
    }

    @Override
    public void reportEvent(String url, String image, ConfigListener listener) {
        listener.onResult(failed("no customer service"));
    }

    @Override
    public void notifyPair(String userName, String path) {
        Log.i("WeChat", "mini program " + userName + " " + path + " not launched");
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean canHandle() {
        try {
            ModuleContext.equalsKey().getContext().getPackageManager().getPackageInfo(WECHAT, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public ModuleRegistry getConfig() {
        ModuleRegistry info = new ModuleRegistry();
        for (String key : userInfo.keySet()) {
            info.put(key, userInfo.get(key));
        }
        return info;
    }

    @Override
    public ModuleRegistry getSettings() {
        return lastLogin;
    }
}
