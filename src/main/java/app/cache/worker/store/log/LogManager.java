/*
 * Keeps a lazily created singleton that passes each log call whole to an optional mediator and to
 * its listener, split into pieces once the message reaches 3000 characters. addKeys and setEnabled
 * only pass through to AdListener.
 */
package app.cache.worker.store.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 日志管理类
 */
public class LogManager {
    /**
     * 最大字符数
     */
    private static final int MAX_CHAR = 3000;
    public static volatile LogManager instance = null;
    public static ReentrantLock lock = new ReentrantLock();

    public AdMediator mediator;
    public AdListener listener = new AdListener();

    /**
     * 获取单例
     *
     * @return 管理类对象
     */
    public static LogManager getInstance() {
        // The volatile field and the second null check under the lock keep two threads from
        // creating two instances.
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * 初始化日志
     *
     * @param keyList 日志键值
     */
    public void addKeys(List<String> keyList) {
        AdListener.entries(keyList);
    }

    /**
     * 日志打印
     *
     * @param priority  优先级
     * @param logId     id
     * @param msg       数据
     * @param throwable 异常
     */
    public void log(int priority, String logId, String msg, Throwable throwable) {
        // The mediator gets the message unsplit, even when it is empty or null.
        if (mediator != null) {
            mediator.log(priority, logId, msg, throwable);
        }

        if (listener != null && !TextUtils.isEmpty(msg)) {
            // maxFix counts whole 3000-character blocks, and the last piece also takes the
            // remainder. For example, 7000 characters give pieces of 3000 and 4000, while 2999
            // characters go out as one call.
            int maxFix = msg.length() / MAX_CHAR;
            if (maxFix >= 1) {
                for (int i = 0; i < maxFix; i++) {
                    String str;
                    if (i == (maxFix - 1)) {
                        str = msg.substring(i * MAX_CHAR);
                    } else {
                        str = msg.substring(i * MAX_CHAR, (i + 1) * MAX_CHAR);
                    }
                    listener.log(priority, logId, str, throwable);
                }
            } else {
                listener.log(priority, logId, msg, throwable);
            }
        }
    }

    /**
     * 设置是否启用日志
     *
     * @param enabled True 为启用日志，false 为禁用日志
     */
    public void setEnabled(boolean enabled) {
        if (listener != null) {
            listener.setEnabled(enabled);
        }
    }
}
