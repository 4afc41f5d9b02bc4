/*
 * Keeps uncaught exceptions across process restarts: a default handler writes matching stack
 * traces to a file in the app cache, and the next install reads, deletes and uploads that file as
 * an event. Nothing is captured until install runs. reportPendingCrashAsync calls it only when a
 * stored integer setting is nonzero, after a three-second delay on a pooled thread.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import encrypted.strings.runtime.decoder.impl.AdMediator;
import encrypted.strings.runtime.decoder.impl.StringDecoder3;

public class CrashReporter {
  
  public static void install() {
    installUncaughtHandler();
  }

  public static void reportThrowable(Throwable throwable) {
    saveCrashLog(throwable);
  }

  /**
   * Despite its name this returns the crash file inside a cache subdirectory. It returns null when
   * that directory neither exists nor can be created, so callers then skip saving and reporting.
   */
  private static File getCrashDir() {
    File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), AdMediator.timer(new byte[0], 112));
    if (file.exists() || file.mkdirs()) {
      return new File(file, AdMediator.timer(new byte[0], 146));
    }
    return null;
  }

  private static void saveCrashLog(Throwable throwable) {
    File crashFile = getCrashDir();
    if (crashFile != null) {
      StringWriter stringWriter = new StringWriter();
      throwable.printStackTrace(new PrintWriter(stringWriter));
      String trace = stringWriter.toString();
      // Only traces that contain the marker are kept for the next start.
      if (!TextUtils.isEmpty(trace) && trace.contains(StringDecoder3.decode(new byte[0], 191))) {
        FileCacheUtil.writeStringToFile(crashFile, trace);
      }
    }
  }

  public static void reportPendingCrashAsync() {
    // A stored value of 0, or no stored value, leaves the handler uninstalled.
    if (GDTADManager.getInstance().getSM().getInteger(StringDecoder3.decode(new byte[0], 166), 0) != 0) {
      ThreadPools.cachedExecutor.submit(new Runnable() {
        @Override
        public void run() {
          SystemClock.sleep(3000);
          CrashReporter.install();
        }
      });
    }
  }

  private static void installUncaughtHandler() {
    // The previous handler is captured before it is replaced, so crashes still reach it after the
    // trace is saved.
    final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread thread, Throwable throwable) {
        CrashReporter.reportThrowable(throwable);
        if (defaultUncaughtExceptionHandler != null) {
          defaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
          return;
        }
        // Without a previous handler, the process is ended directly once the trace has been saved.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
      }
    });
    reportSavedCrash();
  }

  private static void reportSavedCrash() {
    File crashFile = getCrashDir();
    if (crashFile != null && crashFile.exists()) {
      String content = FileCacheUtil.readFileToString(crashFile);
      // The file is deleted before the upload, so a given saved trace is sent at most once, even
      // if reporting fails.
      crashFile.delete();
      if (!TextUtils.isEmpty(content)) {
        Logger.log(AdMediator.timer(new byte[0], 219) + content);
        ReportParams params = new ReportParams();
        params.put(StringDecoder3.decode(new byte[0], 167), content);
        EventReporter.reportEvent(9120017, new ReportContext(), 0, params);
      }
    }
  }
}
