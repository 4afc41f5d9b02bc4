/*
 * Checks the channel start-up in two ways. A full launch of the main activity, with the service
 * app installed, is expected to put the channel plugin in its slot, initialize the SDK with the
 * configured app id and leave privacy not passed. Loading a config that has a cid but no app id
 * directly through the content loader is expected to store the channel config but leave the SDK
 * uninitialized. ChannelRunner resets the static state between the two tests.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.unionsdk.action.PrivacyConfig;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.action.UnionSdkManager;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.sdk.base.common.module.api.config.ServiceConfig;
import app.sdk.channel.platform.config.ConfigManager;
import app.sdk.channel.platform.init.UnionSdkInitializer;
import app.sdk.channel.platform.service.ContentLoaderImpl;
import sdk.core.common.ads.plugin.PluginSlots;

/** The vivo SDK's start: the bootstrap's channel plugin hands the app's channel config to the SDK initializer. */
@RunWith(ChannelRunner.class)
public class ChannelStartTest {

    @Test
    public void programStartInitsTheSdkWithTheConfiguredAppId() {
        // Registers the service app before the launch, so it already exists when the start runs.
        com.vivo.unionsdk.UnionState.installServiceApp(5400);
        Robolectric.buildActivity(MyMainActivity.class).setup();
        assertTrue(PluginSlots.mainProcessPlugin instanceof app.sdk.channel.platform.service.ChannelPlugin);
        assertTrue(UnionSdkInitializer.getInstance().isInitialized());
        assertEquals("vivo", ConfigManager.getInstance().getChannelConfig().cid);
        assertFalse(UnionSdkManager.getInstance().isWrongProcess());
        assertEquals("105000001", SdkManager.getInstance().getAppId());
        // the user has not agreed to the privacy policy in the app: the SDK is told so
        assertFalse(UnionSdkInitializer.getInstance().isPrivacyPassed());
        assertFalse(PrivacyConfig.getInstance().isPassPrivacy());
    }

    @Test
    public void configWithoutAppIdLeavesTheSdkOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The JSON holds only cid, so the loader gets a channel config with no app id to pass on.
        new ContentLoaderImpl().load(new ServiceConfig(context, new JSONObject("{\"cid\":\"vivo\"}")));
        assertEquals("vivo", ConfigManager.getInstance().getChannelConfig().cid);
        assertFalse(UnionSdkInitializer.getInstance().isInitialized());
    }
}
