/*
 * Checks the web pay path. After a ClientInfo flag is set and the SDK is initialised,
 * VivoUnionSDK.pay marks PayManager as paying. Destroying a pay page hosted by PageHostActivity
 * then reports -1 with the CP order number to the pay callback and clears the paying state. A
 * second close adds no result, so the callback runs once.
 */
package com.vivo.unionsdk.pay;

import static com.vivo.unionsdk.UnionState.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.UnionRunner;
import com.vivo.unionsdk.UnionState;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.ui.PageHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** J10: without the service app, pay runs on the web pay page; closing it unpaid answers -1. */
@RunWith(UnionRunner.class)
public class WebPayJobTest {
    /**
     * Each pay callback appends "code cpOrderNumber", so one unpaid close gives "-1 cp-7".
     */
    private final List<String> results = new ArrayList<>();

    private static void closePayPage() {
        // The extra "1" opens the pay variant of the page, which is set up and destroyed at once,
        // closing it unpaid.
        Intent intent = new Intent(app(), PageHostActivity.class).putExtra("", "1");
        Robolectric.buildActivity(PageHostActivity.class, intent).setup().destroy();
    }

    @Test
    public void closingThePayPageUnpaidAnswersMinusOneOnce() {
        ClientInfo.getInstance(app()).putBoolean("", true);
        VivoConfigInfo config = new VivoConfigInfo();
        config.setSelfCheck(false);
        VivoUnionSDK.initSdk(app(), UnionState.APP_ID, false, config);
        UnionState.idle();
        VivoPayInfo payInfo = new VivoPayInfo.Builder().setCpOrderNo("cp-7").setOrderAmount("600").build();
        VivoUnionSDK.pay(UnionState.activity(), payInfo, (code, info) -> results.add(code + " " + info.getCpOrderNumber()));
        assertTrue(PayManager.getInstance().isPaying());
        closePayPage();
        assertEquals(List.of("-1 cp-7"), results);
        assertFalse(PayManager.getInstance().isPaying());
        closePayPage();
        assertEquals(1, results.size());
    }
}
