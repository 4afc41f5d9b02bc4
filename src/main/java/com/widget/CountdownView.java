/*
 * Shows the whole seconds left until a deadline on the uptime clock. start fixes the window and
 * runs the tick, and the tick posts itself again until no time is left. The refresh interval is
 * the window divided by steps, but never longer than the time left and never below 1 ms. setStep
 * changes that interval for a running countdown.
 */
package com.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the seconds left of a countdown, counted down in the given number of steps. */
public class CountdownView extends TextView {
    private long startedAt;
    private long endAt;
    private long steps = 1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, endAt - SystemClock.uptimeMillis());
            // Rounds up: 1500 ms left shows "2", 1 ms shows "1", and 0 shows "0".
            setText(String.valueOf((left + 999) / 1000));
            if (left > 0) {
                long total = Math.max(1, endAt - startedAt);
                // For example, a 10000 ms window with 4 steps refreshes every 2500 ms, and the
                // last delay shrinks to the time still left.
                postDelayed(this, Math.max(1, Math.min(left, total / steps)));
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long durationMs) {
        startedAt = SystemClock.uptimeMillis();
        endAt = startedAt + durationMs;
        // Dropping a pending tick first keeps two tick chains from running at once.
        removeCallbacks(tick);
        tick.run();
    }

    public void setStep(long steps) {
        this.steps = Math.max(1, steps);
        // Reschedules only while a countdown is running; otherwise the new steps apply at the next
        // start.
        if (endAt > SystemClock.uptimeMillis()) {
            removeCallbacks(tick);
            tick.run();
        }
    }
}
