/*
 * Checks start-up in two stages within one test. It first reads the state that the manifest's
 * Application leaves once Robolectric has created it, then the state after the launcher activity
 * goes through setup. The analytics plugin is taken from its slot before the launcher opens, so
 * the same object can show its enabled flag going from false to true. StartRunner clears the
 * static state beforehand, so every flag read here starts from its unset value.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import celb.work.SKUPlayerAcitvity;
import com.cymetor.EventReporter;
import com.jh.gzdssjh.vivo.R;
import com.unity3d.player.UnityPlayer;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import StringTable.game.core.core.ad.AdEvent;
import sdk.core.common.ads.plugin.PluginSlots;
import sdk.core.common.ads.plugin.adapter.ModulePlugin;
import sdk.core.common.common.ads.SdkBootstrap;
import sdk.core.common.common.ads.SdkCore;
import sdk.core.common.common.ads.PayManager;

/** Job 1: the Application from the manifest runs the bootstrap; the launcher opens and readies the SDK. */
@RunWith(StartRunner.class)
public class AppStartJobTest {

    @Test
    public void startsTheBootstrapAndTheLauncher() {
        // Robolectric creates the manifest's Application before the test body runs, so the
        // bootstrap flags read below have already been set by it.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AdEvent);
        assertTrue(SdkBootstrap.multidexInstalled && SdkBootstrap.initialized);
        assertEquals(1, PayManager.payType);
        // the bootstrap's own config (hidden key, empty at run time): the activity blacklist
        // every plugin of assets/plugin_config.json is in its slot
        ModulePlugin analytics = (ModulePlugin) PluginSlots.resultHandler;
        assertTrue(analytics.module instanceof EventReporter);
        // The wrapped module stays disabled until the launcher has opened; the later assert checks
        // that it is enabled by then.
        assertFalse(analytics.enabled);
        assertEquals(new JSONArray().put("SplashActivity").put("AdPopupActivity").toString(), SdkBootstrap.adShowing.toString());

        // setup() runs create, start, postCreate, resume and visible, so the launcher's whole
        // start has happened before the asserts that follow.
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        assertTrue(SdkBootstrap.ready && SdkCore.instance().initialized);
        assertTrue(analytics.enabled);
        assertSame(main, SKUPlayerAcitvity.sInstance);
        assertSame(main, gameapi.AdMediator.loadCount);
        ViewGroup content = main.findViewById(android.R.id.content);
        // The UnityPlayer is expected as the first child of the content frame, and the music icon
        // is looked up inside that player, so the icon has to sit in the player's view tree.
        UnityPlayer player = (UnityPlayer) content.getChildAt(0);
        assertSame(MyMainActivity.MusicSwIcon.getView(), player.findViewById(R.id.music_icon));
    }
}
