/*
 * Drives the SDK's payment calls through the static facade and checks which result codes reach the
 * callbacks and what arguments the installed service app recorded. Each test installs a service
 * app of a given version code, starts the SDK through UnionState, makes its calls and idles the
 * main looper before asserting, so that queued requests and their replies have run. The shared
 * codes list receives every code from one callback in arrival order, so each equality check on it
 * fixes count and order together.
 */
package com.vivo.unionsdk;

import static com.vivo.unionsdk.UnionState.activity;
import static com.vivo.unionsdk.UnionState.idle;
import static com.vivo.unionsdk.UnionState.installServiceApp;
import static com.vivo.unionsdk.UnionState.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.plugin.aidl.VivoServiceApp;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Pay jobs (J7-J11) through the facade, answered by the service-app stand-in. */
@RunWith(UnionRunner.class)
public class PayJobsTest {
    /**
     * JUnit builds a new instance per test method, so this list starts empty in every test.
     */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Keeps only the code; tests that need the info argument pass their own callback.
     */
    private final VivoPayCallback callback = (code, info) -> codes.add(code);

    /**
     * Only the cp order number varies, which lets tests find their order in the recorded
     * arguments.
     */
    private static VivoPayInfo order(String cpOrderNo) {
        return new VivoPayInfo.Builder().setAppId(UnionState.APP_ID).setCpOrderNo(cpOrderNo)
                .setProductName("gem").setOrderAmount("600").build();
    }

    @Test
    public void payBeforeConnectIsReplayedAndAnsweredUnpaid() {
        VivoServiceApp service = installServiceApp(5400);
        UnionState.init();
        Activity activity = activity();
        // The call is made after init but before privacy is agreed, so it has to be held; start
        // then agrees privacy and idles, which both sends it and delivers its answer.
        VivoUnionSDK.payV2(activity, order("cp-1"), callback);
        start(true);
        // -1 is the answer for an order the service app was not told was paid; the marked-paid
        // test below gets 0 instead.
        assertEquals(List.of(-1), codes);
        assertTrue(service.lastArgs(10018).contains("cp-1"));
    }

    @Test
    public void rechargeBeforeConnectIsReplayed() {
        VivoServiceApp service = installServiceApp(5400);
        UnionState.init();
        Activity activity = activity();
        VivoUnionSDK.recharge(activity, new VivoRechargeInfo(UnionState.APP_ID, "100"), callback);
        // a second request while waiting keeps the one wait dialog, which the connection closes
        VivoUnionSDK.recharge(activity, new VivoRechargeInfo(UnionState.APP_ID, "100"), callback);
        start(true);
        // Two recharge calls produce one code, so the second call made while waiting gets no
        // answer of its own.
        assertEquals(List.of(-1), codes);
        assertTrue(service.lastArgs(10018).contains("\"jumpType\":\"13\""));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void payOfAnOrderMarkedPaidSucceeds() {
        VivoServiceApp service = installServiceApp(5400);
        start(true);
        // Marking the order number before the call turns the answer from -1 into 0.
        service.markPaid("cp-2");
        VivoUnionSDK.payV2(activity(), order("cp-2"), callback);
        idle();
        assertEquals(List.of(0), codes);
    }

    @Test
    public void payWithoutCpOrderNumberFailsAtOnce() {
        installServiceApp(5400);
        start(true);
        VivoUnionSDK.payV2(activity(), order(""), callback);
        VivoUnionSDK.payWithhold(activity(), order("cp-3"), callback);
        // No idle precedes the check, so both failures are delivered synchronously; order("cp-3")
        // sets no agreement number, unlike the withhold test below.
        assertEquals(List.of(-1, -1), codes);
    }

    @Test
    public void payWithTypeRechargeAndSignPayAnswerUnpaid() {
        VivoServiceApp service = installServiceApp(5400);
        start(true);
        Activity activity = activity();
        // The trailing argument 2 is the only difference from payV2 here; it is answered -1 like
        // the recharge after it.
        VivoUnionSDK.payNowV2(activity, order("cp-4"), callback, 2);
        idle();
        VivoUnionSDK.recharge(activity, new VivoRechargeInfo(UnionState.APP_ID, "100"), callback);
        idle();
        List<Integer> signCodes = new ArrayList<>();
        VivoUnionSDK.signPay(activity, new SignPayInfo(UnionState.APP_ID, ""), (code, msg) -> signCodes.add(code));
        VivoUnionSDK.signPay(activity, new SignPayInfo(UnionState.APP_ID, "ag-1"), (code, msg) -> signCodes.add(code));
        idle();
        assertEquals(List.of(-1, -1), codes);
        // Answers come back in call order: the first signPay gets -3 and the second -1, and only
        // the second is checked to have reached the service app, by its agreement number.
        assertEquals(List.of(-3, -1), signCodes);
        assertTrue(service.lastArgs(10018).contains("ag-1"));
    }

    @Test
    public void withholdPayAnswersUnpaidUnlessTheAgreementWasPaid() {
        VivoServiceApp service = installServiceApp(5400);
        start(true);
        VivoPayInfo info = new VivoPayInfo.Builder().setAppId(UnionState.APP_ID).setCpOrderNo("cp-7")
                .setProductName("vip").setOrderAmount("600").setCpAgreementNo("ag-7").build();
        VivoUnionSDK.payWithhold(activity(), info, callback);
        idle();
        service.markPaid("cp-7");
        // The same info is sent again after markPaid on its order number, and this time it is
        // answered 0.
        VivoUnionSDK.payWithhold(activity(), info, callback);
        idle();
        assertEquals(List.of(-1, 0), codes);
        assertTrue(service.lastArgs(10018).contains("ag-7"));
    }

    @Test
    public void rechargeAnswersWithItsAmount() {
        installServiceApp(5400);
        start(true);
        List<String> prices = new ArrayList<>();
        VivoUnionSDK.recharge(activity(), new VivoRechargeInfo(UnionState.APP_ID, "100"), (code, info) -> prices.add(info.toString()));
        idle();
        // The list text is the failure message; get(0) throws if no answer arrived, and the check
        // depends on the info's toString layout.
        assertTrue(prices.toString(), prices.get(0).contains("price=100,"));
    }

    @Test
    public void oldServiceAppOpensTheUpgradePageInsteadOfPaying() {
        VivoServiceApp service = installServiceApp(1700);
        start(true);
        Activity activity = activity();
        VivoUnionSDK.payV2(activity, order("cp-5"), callback);
        idle();
        // Version 1700 leads to a started activity instead: no code arrives and nothing is
        // recorded under 10018.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(codes.isEmpty());
        assertEquals(null, service.lastArgs(10018));
    }

    @Test
    public void serviceAppBelow600OpensTheUpgradePageForTheUserCenter() {
        // Version 500 gives the user center the same started-activity outcome that 1700 gives
        // payment.
        VivoServiceApp service = installServiceApp(500);
        start(true);
        Activity activity = activity();
        VivoUnionSDK.openUserCenter(activity);
        idle();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(null, service.lastArgs(10018));
    }

    @Test
    public void webPayWithoutServiceAppAnswersUnpaidWhenThePageCloses() {
        start(true);
        Activity activity = activity();
        VivoUnionSDK.pay(activity, order("cp-6"), callback);
        // Calling onPayFinished directly stands for the page closing; no service app is installed,
        // and the code arrives without idling.
        com.vivo.unionsdk.pay.PayManager.getInstance().onPayFinished(activity);
        assertEquals(List.of(-1), codes);
    }
}
