/*
 * Checks two small pieces on their own: SettingsHelper's config lookups, which each answer an
 * empty string once loadNativeLibrary has run here, and a Plugin record whose load override sets
 * the loaded flag only when it is given an optimisation directory. The plugin test builds the
 * record through chained setters, then loads it twice: a null directory throws and leaves the
 * plugin unloaded, and a real one marks it loaded.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.kwai.sodler.lib.PluginManager;
import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.kwai.Plugin;
import com.kwai.sodler.lib.model.PluginInfo;
import com.velverex.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import app.sdk.ChannelRunner;

/** The native config lookup (no native library here: its own fallback) and the kwai plugin record. */
@RunWith(ChannelRunner.class)
public class NativeConfigAndPluginTest {

    @Test
    public void nativeConfigFallsBackToEmpty() {
        // Called first so the three lookups run after the library load attempt; each is expected
        // to give the fallback answer, an empty string.
        SettingsHelper.loadNativeLibrary();
        assertEquals("", SettingsHelper.lookupValue("x5Open"));
        assertEquals("", SettingsHelper.getConfigValue("x5_rate"));
        assertEquals("", SettingsHelper.lookupDefault());
    }

    @Test
    public void pluginIsLoadedOnceItsLoadSucceeds() throws Exception {
        // The path given to the constructor, not the later setSourcePath value, is what getApkPath
        // reports at the end.
        Plugin plugin = new Plugin("/data/plugins/ad.apk") {
            @Override
            public void load(Context applicationContext, String optDir) throws PluginError.LoadError {
                if (optDir == null) throw new PluginError.LoadError("no dir");
                // The flag is written under the plugin's own lock, and isLoaded is expected to
                // report that same flag.
                synchronized (lock) {
                    loaded = true;
                }
            }
        };
        PluginInfo info = new PluginInfo();
        info.name = "ad";
        plugin.setPluginInfo(info).setSourcePath("/data/plugins/ad-2.apk");
        // A new plugin holds the same loader object as the PluginManager singleton.
        assertSame(PluginManager.getInstance().getLoader(), plugin.loader);
        try {
            // A null directory makes the override throw before it touches the flag, so the catch
            // still finds the plugin unloaded.
            plugin.load(RuntimeEnvironment.getApplication(), null);
        } catch (PluginError.LoadError expected) {
            assertFalse(plugin.isLoaded());
        }
        plugin.load(RuntimeEnvironment.getApplication(), "/data/opt");
        assertTrue(plugin.isLoaded());
        assertEquals("ad", plugin.getInfoName());
        assertEquals("/data/plugins/ad.apk", plugin.getApkPath());
    }
}
