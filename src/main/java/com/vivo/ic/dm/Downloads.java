/*
 * Gives the column names start reads and the status codes in HTTP-like ranges: 190 to 192 in
 * progress, 2xx success, 4xx and 5xx error.
 */
package com.vivo.ic.dm;

/** The download table's columns and download states. */
public class Downloads {
    public static class Impl {
        public static final String COLUMN_URI = "uri";
        public static final String COLUMN_FILE_NAME_HINT = "hint";

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_BAD_REQUEST = 400;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        /**
         * 193 to 196; of the constants here only 193 falls in this range.
         */
        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        /**
         * Covers both 400 bad request and 495 data error.
         */
        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        /**
         * Pending (190) through running (192).
         */
        public static boolean isDownloading(int status) {
            return status >= STATUS_PENDING && status <= STATUS_RUNNING;
        }
    }
}
