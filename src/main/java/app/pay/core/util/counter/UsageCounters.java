package app.pay.core.util.counter;

import app.pay.core.util.counter.order.UsageCounter;

/** The shared paid-amount counter, when one is set. */
public class UsageCounters {
    public static UsageCounter instance;
}
