/*
 * Drives the SDK facade through init, connection to the service app, privacy consent and account
 * callbacks. UnionState supplies the app, the activity, a fake service app that records the
 * command codes it receives, and idle() to run pending work. Each account callback adds a token to
 * events, so a test can compare the whole sequence. Init must come before the account and login
 * jobs.
 */
package com.vivo.unionsdk;

import static com.vivo.unionsdk.UnionState.activity;
import static com.vivo.unionsdk.UnionState.app;
import static com.vivo.unionsdk.UnionState.idle;
import static com.vivo.unionsdk.UnionState.installServiceApp;
import static com.vivo.unionsdk.UnionState.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.vivo.plugin.aidl.VivoServiceApp;
import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.unionsdk.action.AccountManager;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.action.UnionSdkManager;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** Init, connection, privacy and account jobs (J1-J6) through the facade. */
@RunWith(UnionRunner.class)
public class AccountJobsTest {
    private final List<String> events = new ArrayList<>();
    /**
     * The login token joins the open id, the auth token and the user name as the callback receives
     * them.
     */
    private final VivoAccountCallback account = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String openId, String authToken, String userName) {
            events.add("login " + openId + " " + authToken + " " + userName);
        }

        @Override
        public void onVivoAccountLogout(int code) {
            events.add("logout " + code);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            events.add("cancel");
        }
    };

    @Test
    public void initRefusesAnotherProcessAndAnEmptyAppId() {
        VivoConfigInfo config = new VivoConfigInfo();
        // A process name with a ":push" suffix counts as a different process. Init notes the wrong
        // process and leaves the SDK without a context.
        config.setProcessName(app().getPackageName() + ":push");
        VivoUnionSDK.initSdk(app(), UnionState.APP_ID, false, config);
        assertTrue(UnionSdkManager.getInstance().isWrongProcess());
        assertNull(SdkManager.getContext(SdkManager.getInstance()));
        try {
            // An empty app id must throw IllegalArgumentException. If it doesn't, fail() ends the
            // test.
            VivoUnionSDK.initSdk(app(), "", false, new VivoConfigInfo());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void launchWaitsForPrivacyConsent() {
        VivoServiceApp service = installServiceApp(5400);
        VivoConfigInfo config = new VivoConfigInfo();
        // With privacy not yet passed, the launch to the service app is held back. The service
        // first sees code 10001 after onPrivacyAgreed.
        config.setPassPrivacy(false);
        VivoUnionSDK.initSdk(app(), UnionState.APP_ID, false, config);
        idle();
        assertFalse(service.getReceived().contains(10001));
        VivoUnionSDK.onPrivacyAgreed(app());
        assertTrue(service.getReceived().contains(10001));
    }

    @Test
    public void withoutServiceAppTheSdkFallsBackToTheWebPath() {
        // Set before start so the SDK goes the web way. The login controller's state is 4, and the
        // channel is SdkDelegateImpl.
        ClientInfo.getInstance(app()).putBoolean("", true);
        start(true);
        assertEquals(4, SdkManager.getLoginController(SdkManager.getInstance()).getState());
        assertTrue(UnionSdkManager.getInstance().getChannel() instanceof com.vivo.unionsdk.core.SdkDelegateImpl);
    }

    @Test
    public void loginComesOnlyFromTheUsersOwnLoginAndLogoutFollows() throws Exception {
        VivoServiceApp service = installServiceApp(5400);
        start(true);
        VivoUnionSDK.registerAccountCallback(activity(), account);
        idle();
        assertTrue(events.isEmpty());
        // Registering the callback alone reports no login. It sends command 10018, whose arguments
        // include jumpType "2".
        assertTrue(service.lastArgs(10018).contains("\"jumpType\":\"2\""));
        service.loginUser("open-1", "token-1", "player");
        idle();
        VivoUnionSDK.logout();
        idle();
        // The name reaches the callback masked by TextMasker, then logout reports code 0.
        assertEquals(List.of("login open-1 token-1 " + com.vivo.sdkplugin.info.TextMasker.maskText("player"), "logout 0"), events);
    }

    @Test
    public void webLoginRecordReachesTheCallbackInTheAppsOrder() {
        start(true);
        Activity activity = activity();
        VivoUnionSDK.registerAccountCallback(activity, account);
        PluginEntry entry = new PluginEntry();
        entry.setExtUid("open-2");
        entry.setAuthToken("token-2");
        entry.setUserName("web");
        // Type 0 with an entry reports a login from the entry's fields. Type 2 reports a logout
        // carrying the last argument, 7. Both are delivered in call order.
        AccountManager.getInstance().notifyAccountChanged(0, entry, -1);
        AccountManager.getInstance().notifyAccountChanged(2, null, 7);
        assertEquals(List.of("login open-2 token-2 web", "logout 7"), events);
    }
}
