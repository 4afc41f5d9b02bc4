/*
 * Checks OrderResultParser on two JSON replies. It skips the result-code check, reads both the
 * order number and the pay status from the single key in the first reply, and leaves both null
 * when that key is absent, even if the reply has an orderNo key.
 */
package com.vivo.unionsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J32: the order-query reply gives the order number and pay status (their keys are hidden names, "" at run time). */
@RunWith(RobolectricTestRunner.class)
public class OrderResultParserTest {
    @Test
    public void readsTheOrderAndItsStatusAndLeavesThemEmptyWhenAbsent() throws Exception {
        OrderResultParser parser = new OrderResultParser(new SdkDelegateImpl());
        // A true result means the reply is parsed without first checking a result code.
        assertTrue(parser.ignorResultCodeCheck());
        ParsedOrder order = (ParsedOrder) parser.parseData(new JSONObject("{\"\":\"unpaid\"}"));
        assertEquals("unpaid", order.getOrderNo());
        assertEquals("unpaid", order.getPayStatus());
        ParsedOrder empty = (ParsedOrder) parser.parseData(new JSONObject("{\"orderNo\":\"1\"}"));
        assertNull(empty.getOrderNo());
        assertNull(empty.getPayStatus());
    }
}
