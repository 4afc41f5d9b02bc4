package app.pay.core.util.counter.order;

/** A running total of paid amounts (fen) kept outside the pay limit. */
public interface UsageCounter {
    void add(int amount);

    int getTotal();
}
