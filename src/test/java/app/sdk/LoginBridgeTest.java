/*
 * Drives the vivo login bridge through three scenarios. The first is a service-app login that must
 * reach a registered listener. The second is a first start that goes through the web login page
 * and then exercises exit, pay and role reporting. The third is the delayed hand-off of a login
 * result, including the stored one. Each scenario records its callbacks as strings in one list, so
 * the final assertion fixes both which events arrive and their order.
 */
package app.sdk;

import static com.vivo.unionsdk.UnionState.activity;
import static com.vivo.unionsdk.UnionState.app;
import static com.vivo.unionsdk.UnionState.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vivo.plugin.aidl.VivoServiceApp;
import com.vivo.sdkplugin.info.TextMasker;
import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.UnionRunner;
import com.vivo.unionsdk.UnionState;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.ui.PageHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.cache.worker.store.callback.AdEvent;
import app.cache.worker.store.prefs.PrefStore;
import app.sdk.login.vivo.bridge.LoginListenerManager;

/** The game's vivo login bridge: account events and the stored login result. */
@RunWith(UnionRunner.class)
public class LoginBridgeTest {
    /**
     * Filled by the recorder, the exit callback and the pay and result callbacks. JUnit builds a
     * new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void serviceAppLoginReachesTheGamesListener() throws Exception {
        VivoServiceApp service = UnionState.installServiceApp(5400);
        UnionState.start(true);
        LoginListenerManager.getInstance().register(activity(), recorder());
        // Registering alone must deliver nothing; the emptiness check after idling shows no login
        // event was queued.
        idle();
        assertTrue(events.isEmpty());
        service.loginUser("open-1", "token-1", "player");
        idle();
        VivoUnionSDK.logout();
        idle();
        // The user name reaches the listener masked, so the expectation masks it the same way;
        // logout reports reason 0.
        assertEquals(List.of("login open-1 token-1 " + TextMasker.maskText("player"), "logout 0"), events);
    }

    @Test
    public void firstStartLogsInOnTheWebLoginPageAndAnswersExitPayAndRoleInfo() {
        VivoServiceApp service = UnionState.installServiceApp(5400);
        // a first start: the "use the service app" switch is not stored yet, so the web path is taken
        ClientInfo.getInstance(app()).putBoolean("", false);
        // as the program does it: the SDK's init and its connection, then the user's consent
        UnionState.init();
        idle();
        VivoUnionSDK.onPrivacyAgreed(app());
        idle();
        Activity game = activity();
        LoginListenerManager.getInstance().register(game, recorder());
        // With no stored service-app switch, registering is expected to start the login page
        // activity.
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(PageHostActivity.class.getName(), page.getComponent().getClassName());
        // the page loads no address (see README); the user closes it unlogged
        Robolectric.buildActivity(PageHostActivity.class, page).setup().destroy();
        // Destroying the page unlogged has already produced the cancel event; this logout adds
        // "logout 0".
        VivoUnionSDK.logout();
        VivoUnionSDK.exit(game, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                events.add("stay");
            }

            @Override
            public void onExitConfirm() {
                events.add("exit");
            }
        });
        idle();
        // Two orders with different cpOrderNo values are sent; each is expected to answer code -1,
        // giving two "pay -1" entries.
        for (String cpOrderNo : new String[] {"cp-W1", "cp-W2"}) {
            VivoUnionSDK.payV2(game, new VivoPayInfo.Builder().setAppId(UnionState.APP_ID).setCpOrderNo(cpOrderNo)
                    .setProductName("gem").setOrderAmount("600").build(), (code, info) -> events.add("pay " + code));
            idle();
        }
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo("r1", "10", "hero", "s1", "north"));
        idle();
        assertEquals(List.of("cancel", "logout 0", "exit", "pay -1", "pay -1"), events);
        // Role info is checked on the service side: the arguments the service app last got for
        // call 10023 must contain the role name.
        assertTrue(service.lastArgs(10023).contains("hero"));
    }

    /**
     * Turns each account callback into a string in events, so one list holds the whole sequence.
     */
    private AdEvent recorder() {
        return new AdEvent() {
            @Override
            public void onVivoAccountLogin(String openId, String authToken, String userName) {
                events.add("login " + openId + " " + authToken + " " + userName);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }

            @Override
            public void onVivoAccountLogout(int reason) {
                events.add("logout " + reason);
            }
        };
    }

    @Test
    public void resultWaitsTwoSecondsUnlessTheStoreFlagIsSetAndFallsBackToTheStoredOne() {
        PrefStore.clear();
        LoginListenerManager bridge = LoginListenerManager.getInstance();
        // The result is delivered to a callback only after a delay. Advancing the main looper by
        // 1999 ms and then by 1 ms pins the delivery at exactly 2000 ms.
        bridge.setActivityLayouts("result-1");
        bridge.addCallback(events::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("result-1"), events);
        // the flag's key is hidden ("" at run time)
        PrefStore.putBoolean("", true);
        bridge.addCallback(events::add);
        // With the flag set, the added callback gets the result at once, without any idling.
        assertEquals(List.of("result-1", "result-1"), events);
        // no result given: the stored one is sent, once
        PrefStore.putString("", "stored");
        bridge.addCallback(events::add);
        // A null result makes the bridge send the stored string. Idling twice and still seeing a
        // single "stored" shows it is sent once.
        bridge.dispatchResult(null);
        idle();
        idle();
        assertEquals(List.of("result-1", "result-1", "stored"), events);
    }
}
