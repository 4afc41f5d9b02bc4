/*
 * Filters log messages and forwards them to Android's Log at the level matching the priority. A
 * static map shared by every instance, filled by entries, lists the log IDs that always pass the
 * filter. When the default tag is loggable, the caller's class, method and line are put in front
 * of the message. Every tag gets tagPrefix just before output.
 */
package app.cache.worker.store.log;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.TextDecoder;

/**
 * 日志监听
 */
public class AdListener implements AdMediator {
    /**
     * 始终输出的日志ID
     */
    public static HashMap<String, String> adCache = new HashMap<>();

    public boolean enabled = true;
    public String tagPrefix = TextDecoder.decode(new byte[]{}, 190);
    public String defaultTag = TextDecoder.decode(new byte[]{}, 128);

    /**
     * 初始化日志
     *
     * @param entries 日志键值
     */
    public static void entries(List<String> entries) {
        // A null or empty list leaves the map unchanged; a duplicate ID only overwrites the same
        // key with an empty value.
        if (entries != null && entries.size() > 0) {
            for (int i = 0; i < entries.size(); i++) {
                adCache.put(entries.get(i), "");
            }
        }
    }

    @Override
    public void log(int priority, String logId, String msg, Throwable throwable) {
        boolean traceLoggable = Log.isLoggable(defaultTag, priority);
        boolean tagLoggable = Log.isLoggable(logId, priority);
        HashMap<String, String> keys = adCache;
        // A message is dropped only when every check fails together: its ID is not listed, logging
        // is disabled, and neither the default tag nor the ID is loggable at this priority. Any
        // single check passing lets it through.
        if (keys != null && !keys.containsKey(logId) && !enabled && !traceLoggable && !tagLoggable) {
            return;
        }

        // 在日志内容前附加调用位置
        if (traceLoggable) {
            // Reads a fixed depth of the current stack, so the reported caller depends on how many
            // frames sit between it and this method. Wrapping log in one more layer shifts the
            // result.
            StackTraceElement element = Thread.currentThread().getStackTrace()[5];
            String className = element.getClassName();
            String methodName = element.getMethodName();
            int lineNumber = element.getLineNumber();
            // If the separator is missing, lastIndexOf returns -1 and the +1 starts the substring
            // at 0, which keeps the full class name.
            msg = className.substring(className.lastIndexOf(StringDecoder.decode(new byte[]{-8}, 214)) + 1)
                    + TextDecoder.decode(new byte[]{}, 155)
                    + methodName
                    + TextDecoder.decode(new byte[]{}, 65)
                    + lineNumber
                    + StringDecoder.decode(new byte[]{-99}, 189)
                    + msg;
        }

        // The prefix is added after the isLoggable checks, so those checks see the bare ID.
        logId = tagPrefix + logId;

        switch (priority) {
            case Log.VERBOSE:
                Log.v(logId, msg, throwable);
                break;
            case Log.DEBUG:
                Log.d(logId, msg, throwable);
                break;
            case Log.INFO:
                Log.i(logId, msg, throwable);
                break;
            case Log.WARN:
                Log.w(logId, msg, throwable);
                break;
            case Log.ERROR:
                Log.e(logId, msg, throwable);
                break;
            // ASSERT and any unrecognised priority are logged at info level, and the throwable is
            // dropped.
            case Log.ASSERT:
            default:
                Log.i(logId, msg);
                break;
        }
    }

    /**
     * 设置是否启用日志
     *
     * @param enabled True 为启用日志，false 为禁用日志
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
