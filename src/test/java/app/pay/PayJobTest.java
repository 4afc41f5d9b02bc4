/*
 * Tests the pay manager after launching the main activity with a fake union service installed and
 * privacy agreed. openLauncher rebuilds that state before each test and installs a bridge that
 * records each pay result as "status type". Orders are either built directly by order() or started
 * through the game-facing gameapi.AdMediator calls. Granted items are read back from log lines
 * under the "Unity" tag. Other tests drive the exit, certification and more-games callbacks, and
 * the pay dialogs whose layouts are not found.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Looper;

import com.jh.gzdssjh.vivo.R;
import com.lp.gsv.BasePayChannel;
import com.vivo.plugin.aidl.VivoServiceApp;
import com.vivo.unionsdk.UnionState;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.yyxx.buin.activity.MyMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.cache.worker.store.prefs.PrefStore;
import app.core.pay.order.AppPayManager;
import app.pay.order.PayOrder;
import start.StartRunner;

/** The pay manager as the bootstrap starts it: channels from the plugin config, orders from the game. */
@RunWith(StartRunner.class)
public class PayJobTest {
    private VivoServiceApp service;
    private AppPayManager payManager;
    private final List<String> results = new ArrayList<>();

    @Before
    public void openLauncher() {
        // Installed before the activity is built so that the service exists when setup runs the
        // launcher.
        service = UnionState.installServiceApp(5400);
        Robolectric.buildActivity(MyMainActivity.class).setup();
        // the user has agreed to the privacy terms (the agreement screen's part)
        VivoUnionSDK.onPrivacyAgreed(UnionState.app());
        // Runs queued main-looper work from the launch and from the privacy callback before the
        // manager is fetched.
        idle();
        payManager = AppPayManager.getInstanceStatic();
        // Every pay result reaching the bridge is recorded, so status 1 on channel 10 becomes "1
        // 10". addController is left empty.
        payManager.setBridge(new AppPayManager.AdBridge() {
            @Override public void onPayResult(PayOrder order) { results.add(order.getStatus() + " " + order.getType()); }
            @Override public void addController(BasePayChannel controller) { }
        });
        // Drops log output from the launch so that granted() sees only lines written during the
        // test.
        ShadowLog.clear();
    }

    private static void idle() {
        // Advances the main looper by 5 seconds of virtual time, which also runs delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static PayOrder order(int type, int price) {
        PayOrder order = new PayOrder();
        // The order id is one past the stored "gem_order_id" counter, so it is 1 when nothing is
        // stored.
        order.setAdCache(PrefStore.getInt("gem_order_id", 0) + 1);
        order.setType(type);
        // The price goes into setLoadCount and the product id into setSubtitle.
        order.setLoadCount(price);
        order.setSubtitle("gem_60");
        return order;
    }

    private static List<String> granted() {
        List<String> out = new ArrayList<>();
        // Each message logged under "Unity" is one grant handed to the game, for example
        // "GameMain.OnItemGranted(gem_60)".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void channelsFromThePluginConfigAreReady() {
        List<Integer> ready = new ArrayList<>();
        // Collects the format of each controller whose isDestroyed is true, which this test counts
        // as ready. The expected formats are 13, 10 and 11, in that order.
        for (BasePayChannel controller : payManager.adControllerList) {
            if (controller.isDestroyed()) {
                ready.add(controller.getAdFormat());
            }
        }
        assertEquals("[13, 10, 11]", ready.toString());
    }

    @Test
    public void gemDialogPaysThroughChannel13WhosePayDialogLayoutIsHidden() {
        gameapi.AdMediator.askPurchase("gem_60");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // the pay-method dialog's layout is looked up by a hidden name, so it can't be inflated here
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertThrows(Resources.NotFoundException.class, PayJobTest::idle);
    }

    @Test
    public void orderWithoutPriceIsRejected() {
        // "gem_unknown" has no price, so the order ends with status 1 on channel 13.
        gameapi.AdMediator.startPay("gem_unknown");
        idle();
        assertEquals("[1 13]", results.toString());
    }

    @Test
    public void vivoChannelOrderStaysUnpaid() {
        // A channel 10 order that the service never marked paid ends with status 1, and nothing is
        // granted.
        payManager.startPay(order(10, 600));
        idle();
        assertEquals("[1 10]", results.toString());
        assertTrue(granted().isEmpty());
    }

    @Test
    public void orderMarkedPaidHandsTheItemToTheGame() {
        PayOrder order = order(11, 600);
        // Marking the id paid before starting means channel 11 finds it paid. No result then
        // passes through the bridge; the item is granted through a Unity log line instead.
        service.markPaid(String.valueOf(order.getOrderId()));
        payManager.startPay(order);
        idle();
        assertTrue(results.isEmpty());
        assertEquals("[GameMain.OnItemGranted(gem_60)]", granted().toString());
    }

    @Test
    public void paidOrdersWaitForTheGamesCallback() {
        List<String> paid = new ArrayList<>();
        // With no pay callback set, notifyPayResult queues the order in pendingOrders. Setting a
        // callback later drains the queue at once, handing over the order with subject gem_60 and
        // leaving the queue empty.
        payManager.payCallback = null;
        payManager.notifyPayResult(order(10, 600));
        idle();
        assertEquals(1, payManager.pendingOrders.size());
        payManager.setPayCallback(order -> paid.add(order.getSubject()));
        assertEquals("[gem_60]", paid.toString());
        assertTrue(payManager.pendingOrders.isEmpty());
    }

    @Test
    public void exitDialogConfirmsOrStaysAndAnExitCallbackReplacesIt() {
        List<String> calls = new ArrayList<>();
        payManager.exitConfirmCallback = () -> calls.add("confirmed");
        payManager.openExitGame();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The right button closes the dialog without calling exitConfirmCallback. The left button,
        // clicked on a second dialog, does call it.
        exit.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(exit.isShowing());
        payManager.openExitGame();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_btn).performClick();
        assertEquals("[confirmed]", calls.toString());
        // Once an exit callback is set, isExitGame reads true and openExitGame runs that callback.
        payManager.setOpenExitGameCallback(() -> calls.add("exit game"));
        assertTrue(payManager.isExitGame());
        payManager.openExitGame();
        assertEquals("[confirmed, exit game]", calls.toString());
    }

    @Test
    public void certificationAndMoreGamesRunTheirCallbacks() {
        List<String> calls = new ArrayList<>();
        // With both callbacks null, certification reads true and more games false. The first
        // openMoreGame records nothing, and setting the callbacks turns isCertificationed false.
        assertTrue(payManager.isCertificationed());
        assertFalse(payManager.isMoreGame());
        payManager.openMoreGame();
        payManager.certificationCallback = () -> calls.add("certification");
        payManager.moreGameCallback = () -> calls.add("more games");
        assertFalse(payManager.isCertificationed());
        payManager.openCertification(new AppPayManager.CertificationListener() { });
        payManager.openMoreGame();
        assertEquals("[certification, more games]", calls.toString());
    }

    @Test
    public void payDialogsLookUpTheirLayoutsByHiddenNames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the pay/back dialog has no layout to fall back on
        assertThrows(Resources.NotFoundException.class, () -> new app.pay.order.dialog.PayMethodDialog(activity, 600, "gem"));
        // the three-button dialog stays without content when its layout is not found
        app.pay.order.AdBridge dialog = new app.pay.order.AdBridge(activity);
        // session stays null because the layout lookup failed.
        assertEquals(null, dialog.session);
    }

    @Test
    public void channel13NotYetInitialisedAnswersMinusTwo() {
        PayOrder order = order(13, 600);
        // Channel 13's dialog, used before it was initialised, sets the order status to -2 and
        // sends nothing to the bridge.
        new com.c.orderdialog.OrderPayDialog().loadAd(null, order);
        assertEquals(-2, order.getStatus());
        assertTrue(results.isEmpty());
    }
}
