package com.vivo.sdkplugin;

import static com.vivo.unionsdk.UnionState.activity;
import static com.vivo.unionsdk.UnionState.idle;
import static com.vivo.unionsdk.UnionState.installServiceApp;
import static com.vivo.unionsdk.UnionState.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vivo.plugin.aidl.VivoServiceApp;
import com.vivo.sdkplugin.click.ExitDialogPage;
import com.vivo.sdkplugin.click.NoticeDialog;
import com.vivo.sdkplugin.click.PayResultCallback;
import com.vivo.sdkplugin.click.RetainDialogClickListener;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.UnionRunner;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.PageHostActivity;
import com.vivo.unionsdk.UnionState;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The authentication's exit, retain, notice and pay-result dialogs, shown while a game authentication runs. */
@RunWith(UnionRunner.class)
public class DialogJobsTest {
    private final List<String> events = new ArrayList<>();
    private VivoServiceApp service;

    /** The SDK started by the app, the service app connected, and the game's authentication under way. */
    private Activity authenticating() {
        service = installServiceApp(5400);
        start(true);
        Activity activity = activity();
        VivoUnionSDK.authenticate(activity, UnionState.APP_ID, recorder());
        idle();
        // the stand-in's user has not bought the game: the verify answer fails it, the dialogs follow
        assertEquals(1, events.size());
        events.clear();
        return activity;
    }

    private AuthenticCallback recorder() {
        return new AuthenticCallback() {
            @Override
            public void verifyOk() {
                events.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                events.add("failed " + code);
            }
        };
    }

    @Test
    public void authenticationWithoutTheServiceAppOpensItsPage() {
        // the game's switch says "service app", but none is installed
        com.vivo.unionsdk.ClientInfo.getInstance(UnionState.app()).putBoolean("", true);
        start(true);
        Activity activity = activity();
        VivoUnionSDK.authenticate(activity, UnionState.APP_ID, recorder());
        idle();
        // the parameter check passes (its error texts are hidden, "" meaning "no error"); with no service
        // app to verify with, its page is opened instead and nothing is answered yet
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(events.isEmpty());
    }

    @Test
    public void exitPageWithAnUnknownActionClosesAndFails() {
        // the exit jump opens the exit page on the page host; its action keys are hidden, so none is known
        Activity activity = jump(authenticating(), 31, new HashMap<>());
        assertTrue(activity.isFinishing());
        assertEquals("failed 107", events.get(0));
    }

    /** The SDK's jump that names a page: its page host opens with that page. */
    private static Activity jump(Activity activity, int type, HashMap<String, String> params) {
        JumpUtils.jumpTo(activity, type, activity.getPackageName(), params);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(PageHostActivity.class, intent).setup().get();
    }

    @Test
    public void exitConfirmDialogTellsOnceAndItsCancelFails() {
        Activity activity = authenticating();
        ExitDialogPage.ExitConfirmDialog dialog = new ExitDialogPage.ExitConfirmDialog(activity);
        dialog.show();
        dialog.contentView.primaryButton.performClick();
        dialog.contentView.primaryButton.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        dialog.contentView.secondaryButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("failed 101", events.get(0));
    }

    @Test
    public void retainDialogAsksForTheOrderAndFailsWhenNoneComes() {
        Activity activity = authenticating();
        ExitDialogPage.RetainDialog dialog = new ExitDialogPage.RetainDialog(activity);
        dialog.show();
        dialog.contentView.primaryButton.performClick();
        idle();
        assertTrue(service.getReceived().contains(PayRequest.KEY));
        // the stand-in has no purchase order for the game: no pay info, the authentication fails
        assertEquals(Collections.singletonList("failed 105"), events);
    }

    @Test
    public void retainDialogCancelFails() {
        Activity activity = authenticating();
        ExitDialogPage.RetainDialog dialog = new ExitDialogPage.RetainDialog(activity);
        dialog.show();
        dialog.contentView.secondaryButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("failed 106", events.get(0));
    }

    @Test
    public void buyingTheGameUnpaidFailsWithThePayCode() {
        Activity activity = authenticating();
        ExitDialogPage.RetainDialog dialog = new ExitDialogPage.RetainDialog(activity);
        VivoPayInfo info = new VivoPayInfo.Builder().setAppId(UnionState.APP_ID).setCpOrderNo("game-1")
                .setProductName("game").setOrderAmount("600").build();
        new PayResultCallback(new RetainDialogClickListener(dialog)).onPayInfo(info);
        idle();
        // the stand-in's pay comes back unpaid (-1): the authentication fails with that code
        assertEquals(Collections.singletonList("failed -1"), events);
    }

    @Test
    public void noticeShowsItsTitleAndCloses() {
        HashMap<String, String> params = new HashMap<>();
        params.put("", "maintenance tonight");
        jump(activity(), 2, params);
        NoticeDialog.NoticeContentDialog dialog = (NoticeDialog.NoticeContentDialog) ShadowDialog.getLatestDialog();
        assertEquals("maintenance tonight", ((TextView) dialog.contentView.messageView).getText().toString());
        dialog.contentView.primaryButton.performClick();
        assertFalse(dialog.isShowing());
    }
}
