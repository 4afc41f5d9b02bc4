/*
 * Exercises PluginRegistry, PluginEntry, TextMasker, PatternValidator and OrderDataParser.
 * PluginRegistry is a process-wide singleton that must be init-ed with a context before register
 * and lookups. It keeps entries only for the host app's package. A child entry can take its
 * parent's URL once it names the parent's key.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.sdkplugin.info.TextMasker;
import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.sdkplugin.parser.OrderDataParser;
import com.vivo.sdkplugin.registry.validation.PatternValidator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plugin registry, text masking, pattern validation and the plugin-info parser (hidden keys and patterns are ""). */
@RunWith(RobolectricTestRunner.class)
public class PluginInfoTest {

    /**
     * Builds an entry from a one-key map holding sourceId. That key is also what getPluginByKey
     * and setParentKey look up.
     */
    private static PluginEntry entry(String sourceId) {
        Map<String, String> map = new HashMap<>();
        map.put("", sourceId);
        return PluginEntry.fromMap(map);
    }

    @Test
    public void registryKeepsOnlyTheHostPackagesEntries() {
        Context context = RuntimeEnvironment.getApplication();
        PluginRegistry registry = PluginRegistry.getInstance();
        registry.init(context);
        PluginEntry java = entry("java-key");
        PluginEntry cpp = entry("cpp-key");
        // Registers two entries under the host package. A package lookup answers the first, and a
        // key lookup finds the second by its own key.
        registry.register(context.getPackageName(), java, cpp);
        assertSame(java, registry.getPluginByPackage(context.getPackageName()));
        assertSame(cpp, registry.getPluginByKey("cpp-key"));
        // A package other than the host's is ignored: neither its package nor its key can be found
        // afterwards.
        registry.register("other.game", entry("other-key"), null);
        assertNull(registry.getPluginByPackage("other.game"));
        assertNull(registry.getPluginByKey("other-key"));
        registry.removePackage(context.getPackageName(), 0);
        assertNull(registry.getPluginByPackage(context.getPackageName()));
        // A map without the key gives no entry at all, rather than an empty one.
        assertNull(PluginEntry.fromMap(new HashMap<>()));
    }

    @Test
    public void entriesGiveBackTheirOwnValuesOrTheirParentsUrl() {
        PluginRegistry.getInstance().init(RuntimeEnvironment.getApplication());
        PluginEntry parent = entry("parent-key");
        parent.setUrl("http://parent/");
        parent.setName("Parent");
        parent.setKeywords("keywords");
        PluginRegistry.getInstance().register(RuntimeEnvironment.getApplication().getPackageName(), parent, null);
        assertEquals("Parent", parent.getName());
        assertEquals("http://parent/", parent.getUrl());
        PluginEntry child = entry("child-key");
        // Before a parent is named, the fallback name is the entry's own value.
        child.setFallbackName("Child");
        assertEquals("Child", child.getFallbackName());
        // After the parent's key is set, the fallback answers the registered parent's URL instead
        // of "Child".
        child.setParentKey("parent-key");
        assertEquals("http://parent/", child.getFallbackName());
    }

    @Test
    public void masksAllButTheEdgesOfAName() {
        // the patterns are hidden (""): only "" matches them, so names take the plain branch
        assertEquals(false, PatternValidator.isValidPattern("a@b.com"));
        assertEquals(true, PatternValidator.isMatchingFormat(""));
        // Worked results: eight characters keep the first four plus the last ("abcdh"); four or
        // three keep the first and last; two or one keep only the first; null gives "".
        assertEquals("abcdh", TextMasker.maskText("abcdefgh"));
        assertEquals("ad", TextMasker.maskText("abcd"));
        assertEquals("ac", TextMasker.maskText("abc"));
        assertEquals("a", TextMasker.maskText("ab"));
        assertEquals("a", TextMasker.maskText("a"));
        assertEquals("", TextMasker.maskText(null));
    }

    @Test
    public void parsesThePluginInfoBody() throws Exception {
        // The body's inner object becomes a PluginInfo. An empty body still gives a PluginInfo,
        // with a null name.
        PluginInfo info = (PluginInfo) new OrderDataParser().parseData(new JSONObject("{\"\":{\"\":\"union\"}}"));
        assertEquals("union", info.getName());
        assertNull(((PluginInfo) new OrderDataParser().parseData(new JSONObject("{}"))).getName());
    }
}
