/*
 * Feeds a lost-order query answer through QueryOrderDataParser into MissOrderManager, whose
 * handler gets each accepted order list. The received list records every delivery, so its size
 * counts how many times the handler ran. A later malformed or empty answer must not reach the
 * handler.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.order.QueryOrderDataParser;
import com.vivo.unionsdk.open.OrderResultInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lost-order query answer: parsed into the game's order list (the JSON keys are hidden, "" at run time). */
@RunWith(RobolectricTestRunner.class)
public class MissOrderTest {

    @Test
    public void queryAnswerReachesTheGamesHandlerAndABadOrderIsDropped() throws Exception {
        List<List<OrderResultInfo>> received = new ArrayList<>();
        // received::add serves as the handler: each delivered list of OrderResultInfo is stored
        // whole.
        MissOrderManager manager = new MissOrderManager(RuntimeEnvironment.getApplication(), received::add);
        QueryOrderDataParser parser = new QueryOrderDataParser(manager);
        // parseData returns null but hands the parsed orders to the manager, which delivers both
        // orders in the order they appear.
        assertNull(parser.parseData(new JSONObject("{\"\":[{\"\":\"order-1\"},{\"\":\"order-2\"}]}")));
        assertEquals(1, received.size());
        assertEquals(2, received.get(0).size());
        assertEquals("order-2", received.get(0).get(1).getCpOrderNumber());
        // an order without its fields is not handed on
        manager.handleQueryResult("[{\"x\":\"1\"}]");
        manager.handleQueryResult("");
        assertEquals(1, received.size());
        assertTrue(received.get(0).get(0).getTransNo().equals("order-1"));
    }
}
