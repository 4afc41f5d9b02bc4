/*
 * Static wrappers over android.util.Log for five levels, each with and without a Throwable; every
 * call first routes the tag through prefixedTag, then returns Log's own int result unchanged.
 */
package app.logging;

import android.util.Log;

public class AdMediator {

    public static int verbose(String tag, String msg) {
        return Log.v(prefixedTag(tag), msg);
    }

    /**
     * The Throwable overloads pass tr straight through, so Log appends its stack trace after msg.
     */
    public static int verbose(String tag, String msg, Throwable tr) {
        return Log.v(prefixedTag(tag), msg, tr);
    }

    public static int debug(String tag, String msg) {
        return Log.d(prefixedTag(tag), msg);
    }

    public static int debug(String tag, String msg, Throwable tr) {
        return Log.d(prefixedTag(tag), msg, tr);
    }

    public static int info(String tag, String msg) {
        return Log.i(prefixedTag(tag), msg);
    }

    public static int info(String tag, String msg, Throwable tr) {
        return Log.i(prefixedTag(tag), msg, tr);
    }

    public static int warn(String tag, String msg) {
        return Log.w(prefixedTag(tag), msg);
    }

    public static int warn(String tag, String msg, Throwable tr) {
        return Log.w(prefixedTag(tag), msg, tr);
    }

    public static int error(String tag, String msg) {
        return Log.e(prefixedTag(tag), msg);
    }

    public static int error(String tag, String msg, Throwable tr) {
        return Log.e(prefixedTag(tag), msg, tr);
    }

    /**
     * String concatenation never fails on null: a null tag becomes "_V_null", and "Net" becomes
     * "_V_Net", so every tag shares one prefix to filter on.
     */
    public static String prefixedTag(String tag) {
        return "_V_" + tag;
    }
}
