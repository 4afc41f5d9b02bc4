/*
 * Keeps the last values the id server answered with in one shared tracker of volatile fields:
 * record stores them, and ConfigCenter reads maxCount back through getMaxCount.
 */
package com.vivo.mobilead.antifraud.report;

/** Values that the id server sends back with an answer. */
public class ServerStats {
    public static final class Tracker {
        private static final Tracker INSTANCE = new Tracker();
        private volatile int maxCount;
        private volatile int ttl;

        public static Tracker getInstance() {
            return INSTANCE;
        }

        /**
         * Both values are written together, but a reader on another thread may see one new value
         * and one old.
         */
        public void record(int maxCount, int ttl) {
            this.maxCount = maxCount;
            this.ttl = ttl;
        }

        int getMaxCount() {
            return maxCount;
        }
    }
}
