/*
 * Starts the vivo union SDK once per process, passing on whether the user had agreed to the
 * privacy terms at that moment, and then exposes both flags for later checks.
 */
package app.sdk.channel.platform.init;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.lib.util.text.codec.StringDecoder;
import app.lib.util.text.codec.StringDecoder2;
import app.sdk.base.common.log.Logger;
import app.sdk.base.core.privacy.PrivacyManager;

public class UnionSdkInitializer {


    public static UnionSdkInitializer getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The single shared instance is created eagerly when this holder class is first loaded.
     */
    public static final class InstanceHolder {
        public static UnionSdkInitializer instance = new UnionSdkInitializer();

        public static UnionSdkInitializer getInstance() {
            return instance;
        }
    }

    public boolean initialized = false;
    public boolean privacyPassed;

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) return;
        // A null or empty appId returns before the flag is set, so a later call with a valid id
        // can still initialize; any call after the first accepted one does nothing.
        if (initialized) return;
        initialized = true;
        privacyPassed = PrivacyManager.getInstance().isAgreed();
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder2.decode(new byte[]{}, 115)).append(new StringBuilder().append(privacyPassed));
        Logger.log(StringDecoder.decode(new byte[]{}, 206), sb.toString());
        VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
        vivoConfigInfo.setPassPrivacy(privacyPassed);
        VivoUnionSDK.initSdk(context, appId, false, vivoConfigInfo);
    }

    public boolean isPrivacyPassed() {
        return privacyPassed;
    }
}
