package app.cache.worker.store.log;

/**
 * Log接口类
 */
public interface AdMediator {
    /**
     * 日志接口
     *
     * @param priority  优先级
     * @param logId     日志ID
     * @param msg       日志内容
     * @param throwable 日志异常
     */
    void log(int priority, String logId, String msg, Throwable throwable);
}
