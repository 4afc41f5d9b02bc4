/*
 * Holds process-wide executors created when the class loads: an unbounded cached pool, a
 * single-thread executor and a single-thread scheduler. Each one names its threads through its own
 * factory.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import protect.strings.runtime.codec.decoder.AdMediator;
import protect.strings.runtime.codec.decoder.StringDecoder3;

public class ThreadPools {
  private static final ExecutorService cachedPool =
      Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
          return new Thread(runnable, AdMediator.timer(new byte[] {}, 245));
        }
      });
  /**
   * Public alias of the private cached pool, so every caller shares the same threads.
   */
  public static final ExecutorService cachedExecutor =
      cachedPool;
  /**
   * Runs tasks one at a time, in submission order, on one thread.
   */
  public static final ExecutorService singleExecutor =
      Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
          return new Thread(runnable, AdMediator.timer(new byte[] {}, 134));
        }
      });
  /**
   * All delayed and periodic tasks share one thread, so a long-running task holds back the others.
   */
  private static final ScheduledExecutorService scheduledPool =
      Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
          return new Thread(runnable, StringDecoder3.decode(new byte[] {}, 70));
        }
      });
  public static final ScheduledExecutorService scheduledExecutor =
      scheduledPool;
}
