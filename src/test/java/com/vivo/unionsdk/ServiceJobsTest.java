/*
 * Exercises the SDK's other service-app calls through the static facade and a few managers,
 * checking either the keys and arguments the installed service app recorded or the strings the
 * callbacks appended to events. Most tests begin with connected(), which installs a service app at
 * version 5400 and starts the SDK with privacy agreed; the others set up only what their case
 * needs, such as no service app or a call before connecting. Because events is filled in arrival
 * order, each equality check on it fixes both the answers and their order.
 */
package com.vivo.unionsdk;

import static com.vivo.unionsdk.UnionState.activity;
import static com.vivo.unionsdk.UnionState.app;
import static com.vivo.unionsdk.UnionState.idle;
import static com.vivo.unionsdk.UnionState.installServiceApp;
import static com.vivo.unionsdk.UnionState.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.plugin.aidl.VivoServiceApp;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.action.UnionSdkManager;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The other service-app jobs (J12-J22, J30, J33) through the facade and the stand-in. */
@RunWith(UnionRunner.class)
public class ServiceJobsTest {
    /**
     * Holds callback output as strings, fresh for each test instance.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Returns the service so tests can read what it received; start has already idled the main
     * looper once by the time this returns.
     */
    private VivoServiceApp connected() {
        VivoServiceApp service = installServiceApp(5400);
        start(true);
        return service;
    }

    @Test
    public void userCenterAndJumpsOpenTheServiceAppsPages() {
        VivoServiceApp service = connected();
        Activity activity = activity();
        VivoUnionSDK.openUserCenter(activity);
        idle();
        assertTrue(service.lastArgs(10018).contains("\"jumpType\":\"2\""));
        // jumpTo and jumpGameCenter are checked without idling, so their activity starts
        // synchronously; getNextStartedActivity removes the entry it returns, so the second check
        // needs a second start.
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        VivoUnionSDK.jumpGameCenter(activity);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void communityOpensTheCommunityPage() {
        VivoServiceApp service = connected();
        SdkManager.getInstance().openCommunity();
        idle();
        assertTrue(service.lastArgs(10007).contains("COMMUNITY"));
        // The name travels under 10007, and 10011 must not have been received.
        assertFalse(service.getReceived().contains(10011));
    }

    @Test
    public void selfCheckRefusesAnIntegrationWithoutTheSdksTemplate() {
        installServiceApp(5400);
        VivoConfigInfo config = new VivoConfigInfo();
        config.setSelfCheck(true);
        VivoUnionSDK.initSdk(app(), UnionState.APP_ID, false, config);
        // the check runs off the main thread and fails on it
        assertThrows(IllegalArgumentException.class, () -> {
            for (int i = 0; i < 100; i++) {
                UnionState.idle();
                Thread.sleep(20);
            }
        });
    }

    @Test
    public void exitIsConfirmedByTheServiceAppsDialog() {
        VivoServiceApp service = connected();
        VivoUnionSDK.exit(activity(), exitCallback());
        idle();
        assertEquals(List.of("exit"), events);
        // With a service app the confirmation comes along with its recorded jump, and exactly one
        // exit event arrives.
        assertTrue(service.lastArgs(10018).contains("\"jumpType\":\"31\""));
    }

    @Test
    public void exitWithoutServiceAppIsConfirmedAtOnce() {
        // The flag installServiceApp sets is set here too, but no package is installed or bound,
        // so exit takes the path without a service app.
        ClientInfo.getInstance(app()).putBoolean("", true);
        start(true);
        VivoUnionSDK.exit(activity(), exitCallback());
        idle();
        assertEquals(List.of("exit"), events);
    }

    /**
     * Records which branch ran, so a wrong cancel would show up as stay.
     */
    private VivoExitCallback exitCallback() {
        return new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                events.add("exit");
            }

            @Override
            public void onExitCancel() {
                events.add("stay");
            }
        };
    }

    @Test
    public void realNameOfAUserNotLoggedInIsUnknown() {
        connected();
        Activity activity = activity();
        VivoUnionSDK.realNameVerify(activity, status -> events.add("status " + status));
        idle();
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isAdult, int ageRange) {
                events.add("info " + isAdult);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("info failed");
            }
        });
        idle();
        // Each call is idled separately, so the status answer 3 lands before the failed info
        // query.
        assertEquals(List.of("status 3", "info failed"), events);
    }

    @Test
    public void realNameOfALoggedInUserComesFromTheRecord() throws Exception {
        VivoServiceApp service = connected();
        VivoRealNameInfoCallback info = new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isAdult, int ageRange) {
                events.add(isAdult + " " + ageRange);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("info failed");
            }
        };
        // The 12 given here returns as ageRange with isAdult false, and the query needs no idle
        // after the login.
        service.loginUser("open-9", "token-9", "player", 12);
        VivoUnionSDK.getRealNameInfo(activity(), info);
        idle();
        assertEquals(List.of("false 12"), events);
    }

    @Test
    public void roleInfoGoesToTheServiceApp() {
        VivoServiceApp service = connected();
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo("r1", "10", "hero", "s1", "north"));
        idle();
        assertTrue(service.lastArgs(10023).contains("hero"));
    }

    @Test
    public void lostOrdersAreRegisteredAndConfirmedByTheirId() {
        VivoServiceApp service = connected();
        // The handler's output is not checked; registering is seen only as 10008 among the
        // received keys, and confirmOrder sends its id under 10017.
        VivoUnionSDK.registerMissOrderEventHandler(app(), orders -> events.add("orders " + orders.size()));
        VivoUnionSDK.confirmOrder("t-9");
        idle();
        assertTrue(service.getReceived().contains(10008));
        assertTrue(service.lastArgs(10017).contains("t-9"));
    }

    @Test
    public void secretaryIsOffForAUserNotLoggedInAndBeforeConnecting() {
        SecretaryHandler handler = new SecretaryHandler() {
            @Override
            public void onSecretaryEnable(boolean enable, int reason) {
                events.add(enable + " " + reason);
            }

            @Override
            public void onMessageCountChanged(int count) {
                events.add("count " + count);
            }
        };
        installServiceApp(5400);
        UnionState.init();
        // Registered after init but before connecting, the handler is answered at once with reason
        // 1; the second registration, after start, gets reason 3, and exactly two events show no
        // count change was reported.
        VivoUnionSDK.registerSecretaryHandler(app(), handler);
        start(true);
        VivoUnionSDK.registerSecretaryHandler(app(), handler);
        idle();
        assertEquals(List.of("false 1", "false 3"), events);
    }

    @Test
    public void vibrateStatusAndEffectsGoThroughTheServiceApp() {
        VivoServiceApp service = connected();
        VivoUnionSDK.requestVibrateStatus(status -> events.add("vibrate " + status));
        // Only gameVibrate's argument is traced, as effectId "3" under 10012; for the other two
        // calls the test checks just that 10013 and 10011 were received, not which call sent
        // which.
        VivoUnionSDK.gameVibrate(3);
        VivoUnionSDK.showCoolLight(2);
        VivoUnionSDK.cancelVibrate();
        idle();
        assertEquals(List.of("vibrate 0"), events);
        assertTrue(service.lastArgs(10012).contains("\"effectId\":\"3\""));
        assertTrue(service.getReceived().contains(10013));
        assertTrue(service.getReceived().contains(10011));
    }

    @Test
    public void genericCommandIsAnsweredByTheServiceApp() {
        connected();
        VivoUnionSDK.sendCommand(app(), "gift", "{}", (name, code, result) -> events.add(name + " " + code));
        idle();
        // The answer carries the command name back with code -1.
        assertEquals(List.of("gift -1"), events);
    }

    @Test
    public void floatBallFollowsTheGamesActivities() {
        VivoServiceApp service = connected();
        org.robolectric.android.controller.ActivityController<Activity> controller =
                org.robolectric.Robolectric.buildActivity(Activity.class).setup();
        // setup drives the activity to resumed, which is enough for 10006 without idling; after
        // pause and stop an idle is needed before 10005 appears.
        assertTrue(service.getReceived().contains(10006));
        controller.pause().stop();
        idle();
        assertTrue(service.getReceived().contains(10005));
    }

    @Test
    public void gameAuthenticationFailsForAUserNotLoggedIn() {
        connected();
        VivoUnionSDK.authenticate(activity(), UnionState.APP_ID, new com.vivo.unionsdk.open.AuthenticCallback() {
            @Override
            public void verifyOk() {
                events.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                events.add("failed " + code);
            }
        });
        idle();
        assertEquals(1, events.size());
        // The failure code is not fixed, only that exactly one failure arrived.
        assertTrue(events.get(0).startsWith("failed"));
    }

    @Test
    public void relayedCommandsAnswerTheirListener() {
        VivoServiceApp service = connected();
        SdkManager.getInstance().sendCommandWithStatusListener(new VerifyRequest(), status -> events.add("status " + status), app().getPackageName());
        idle();
        assertTrue(service.getReceived().contains(VerifyRequest.KEY));
        // The listener is answered exactly once, whatever the status, and the request is recorded
        // under its own KEY.
        assertEquals(1, events.size());
    }

    @Test
    public void serviceAppUpdateReconnects() {
        VivoServiceApp service = connected();
        app().sendBroadcast(new Intent("").setData(Uri.parse("")));
        // Idles two seconds instead of idle()'s one, giving any delayed reconnect time; exactly
        // two 10001 entries are then expected.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(2, service.getReceived().stream().filter(k -> k == 10001).count());
    }

    @Test
    public void clickThrottlesRefuseASecondClickWithinTheirWindow() throws InterruptedException {
        UnionSdkManager manager = UnionSdkManager.getInstance();
        // Both first calls return false; the short throttle reports true 10 ms later but false
        // again after a further 1100 ms, while the long one still reports true, so the short
        // window lies between 10 and 1100 ms and the long one outlasts about 1110 ms.
        assertFalse(manager.isThrottledShort());
        assertFalse(manager.isThrottledLong());
        Thread.sleep(10);
        assertTrue(manager.isThrottledShort());
        Thread.sleep(1100);
        assertFalse(manager.isThrottledShort());
        assertTrue(manager.isThrottledLong());
    }
}
