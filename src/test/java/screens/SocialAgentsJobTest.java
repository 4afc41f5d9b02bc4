/*
 * Checks the social agent manager through the launcher. startWithWeChatAgent starts
 * MyMainActivity, which initialises the AgentManager singleton, and then adds the WeChat agent by
 * calling the private registerAgent with its class name. Answers meant for the game are read by
 * lastToGame from the newest log line under the Unity tag. It runs pending main-thread work first
 * and parses the JSON between the method's parentheses.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fp.social.AgentManager;
import com.xq.plugin.LifecycleListener;
import com.yyxx.buin.activity.MyMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.core.common.ads.plugin.PluginSlots;
import sdk.module.startup.ModuleRegistry;
import sdk.module.startup.ModuleStartup;
import app.sdk.ChannelRunner;
import social.wechat.WeChatAgent;

/**
 * The social agents: the bootstrap's module plugin starts AgentManager with the launcher; agents named
 * in the config join it and answer the game's calls (back to the game by UnitySendMessage).
 */
@RunWith(ChannelRunner.class)
public class SocialAgentsJobTest {

    private AgentManager startWithWeChatAgent() throws Exception {
        Robolectric.buildActivity(MyMainActivity.class).setup();
        AgentManager agents = AgentManager.getInstance();
        // the config's agent names sit under hidden XML tags (empty at run time): the agent joins by its name
        Method register = AgentManager.class.getDeclaredMethod("registerAgent", String.class);
        register.setAccessible(true);
        register.invoke(agents, "social.wechat.WeChatAgent");
        return agents;
    }

    private static JSONObject lastToGame(String method) throws Exception {
        // Idles first so answers posted to the main looper are logged before the last line is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // Only the newest Unity line is checked, so each call must come straight after the action
        // it verifies.
        String msg = logs.get(logs.size() - 1).msg;
        String prefix = "AgentManager." + method + "(";
        assertTrue(msg, msg.startsWith(prefix));
        // Strips the prefix and the closing parenthesis, so AgentManager.onLoginResult({...})
        // leaves {...}.
        return new JSONObject(msg.substring(prefix.length(), msg.length() - 1));
    }

    /**
     * A WeChat agent that records start and pause calls, to show which lifecycle events the
     * manager forwards to its agents.
     */
    public static class LifecycleRecorder extends WeChatAgent {
        /**
         * The list is static, so it keeps its entries across tests in this class; only one test
         * reads it.
         */
        static final List<String> calls = new ArrayList<>();

        @Override
        public void onActivityStart(Activity activity) {
            calls.add("start");
        }

        @Override
        public void onActivityPause(Activity activity) {
            calls.add("pause");
        }
    }

    @Test
    public void agentsHearTheLaunchersPauseAsAPause() throws Exception {
        ActivityController<MyMainActivity> launcher = Robolectric.buildActivity(MyMainActivity.class).setup();
        Method register = AgentManager.class.getDeclaredMethod("registerAgent", String.class);
        register.setAccessible(true);
        register.invoke(AgentManager.getInstance(), LifecycleRecorder.class.getName());
        // The recorder is registered after setup has already started the launcher, so only the
        // later pause reaches it and the list holds just that.
        launcher.pause();
        assertEquals("[pause]", LifecycleRecorder.calls.toString());
    }

    @Test
    public void startReadsTheConfigWithTheLauncher() throws Exception {
        Robolectric.buildActivity(MyMainActivity.class).setup();
        // Launcher setup puts a ModuleStartup into the secondary plugin slot.
        assertTrue(PluginSlots.secondaryPlugin instanceof ModuleStartup);
        AgentManager agents = AgentManager.getInstance();
        // inited is private; reading it shows the start ran even though no agent joined.
        Field inited = AgentManager.class.getDeclaredField("inited");
        inited.setAccessible(true);
        assertTrue(inited.getBoolean(agents));
        // the config's key is hidden (empty at run time): no agent is named
        assertNull(agents.getDefaultAgent());
        // With no agent of type 1 registered, the manager reports that type as not initialised.
        assertFalse(agents.isInited(1));
        boolean[] answered = {false};
        // With no agent for the type, login answers its callback with null through the main
        // looper, hence the idle before the check.
        agents.login(1, (ModuleRegistry result) -> answered[0] = result == null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answered[0]);
    }

    @Test
    public void loginAndUserInfoComeBackToTheGame() throws Exception {
        AgentManager agents = startWithWeChatAgent();
        LifecycleListener weChat = agents.getDefaultAgent();
        // The WeChat agent becomes the default with type 1, the type the calls below use.
        assertEquals(1, weChat.getType());
        assertTrue(agents.isInited(1));
        // The agent is not supported here, so login reports that WeChat is not installed, with
        // code -1.
        assertFalse(agents.isSupportSocialAgent(1));
        agents.login(1);
        assertEquals("WeChat is not installed", lastToGame("onLoginResult").getString("msg"));
        assertEquals("-1", agents.getLoginResult(1).get("code"));
        assertFalse(agents.isLogined(1));

        HashMap<String, String> info = new HashMap<>();
        info.put("nick", "Ann");
        // User info set on the manager is stored per type and read back as given; type 2 has no
        // agent, so its info is null.
        agents.setUserInfo(1, info);
        assertEquals("Ann", agents.getUserInfo(1).get("nick"));
        // Refreshing the info while logged out sends the game a not-logged-in answer instead.
        agents.updateUserInfo(1, 0);
        assertEquals("not logged in", lastToGame("onUserInfoResult").getString("msg"));
        assertNull(agents.getUserInfo(2));
    }

    @Test
    public void shareInviteAndPermissionsAnswer() throws Exception {
        AgentManager agents = startWithWeChatAgent();
        HashMap<String, String> share = new HashMap<>();
        share.put("", "1"); // the agent type, under a hidden key
        // The share fails with code -1 yet is marked finished, so the game knows the attempt has
        // ended.
        agents.share(share);
        JSONObject shared = lastToGame("onShareResult");
        assertEquals("1", shared.getString("finished"));
        assertEquals("-1", shared.getString("code"));
        // Invites are refused both with the agent type given and with an empty map.
        assertFalse(agents.inviteEnable(share));
        assertFalse(agents.inviteEnable(new HashMap<>()));
        // The permission answer echoes the caller's callback ID, 7, as a string.
        agents.askPeopleForSomething(7, new String[0], "Game", "cg", 1);
        assertEquals("7", lastToGame("onPermissionsResult").getString("callbackId"));
    }

    @Test
    public void customerServiceMiniProgramAndLaunchPage() throws Exception {
        AgentManager agents = startWithWeChatAgent();
        ModuleRegistry[] answer = new ModuleRegistry[1];
        // The customer-service answer comes through the looper as a ModuleRegistry, which fills
        // the caller's map with its message.
        agents.openWxCustomer("https://localhost/kf", "", result -> answer[0] = result);
        shadowOf(Looper.getMainLooper()).idle();
        HashMap<String, String> values = new HashMap<>();
        answer[0].setResult(values);
        assertEquals("no customer service", values.get("msg"));

        // Launching a mini program only logs a not-launched line under the WeChat tag.
        agents.launchMiniProgram(1, "gh_123", "pages/index");
        assertEquals("mini program gh_123 pages/index not launched",
                ShadowLog.getLogsForTag("WeChat").get(0).msg);

        // no WeChat app: the web page opens instead
        agents.launchPage(3, "pkg/path", "https://localhost/home");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("https://localhost/home"), page.getData());
        // The page is started from the application context, so Android requires
        // FLAG_ACTIVITY_NEW_TASK on its intent.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void weChatAppIdReachesWaitingCallbacks() {
        // Works without the launcher, because the app ID callbacks live on the singleton alone.
        AgentManager agents = AgentManager.getInstance();
        String[] got = new String[2];
        // This callback is registered before the ID is set and is answered when setWxAppid runs;
        // the one registered afterwards gets the stored ID at once.
        agents.registerWxConfigCallback(id -> got[0] = id);
        agents.setWxAppid("wx01");
        agents.registerWxConfigCallback(id -> got[1] = id);
        assertEquals("wx01", got[0]);
        assertEquals("wx01", got[1]);
    }
}
