/*
 * Runs the SDK startup sequence once the app context is available. It goes in fixed order: core
 * manager, device-ID, lifecycle and system setup, then sampling, app info, download, module, crash
 * report, data, kit and APK managers. Most steps run on the calling thread. The ID collection,
 * helper task and preloader are passed to background executors or their own start, and several
 * steps are switched on by integer settings read through getSM().
 */
package com.qq.e.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.appinfo.AppInfoManager;
import com.qq.e.comm.plugin.core.CoreManager;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.deviceid.collector.AllIdCollector;
import com.qq.e.comm.plugin.download.DownloadManager;
import com.qq.e.comm.plugin.extra.data.DataInitializer;
import com.qq.e.comm.plugin.kit.KitLoader;
import com.qq.e.comm.plugin.module.ModuleRegistry;
import com.qq.e.comm.plugin.preload.Preloader;

import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92_2;

public class SdkInitializer {

  public static void init() {
    System.currentTimeMillis();
    
    // Initialised before the app context is read and any other subsystem starts.
    CoreManager.getInstance().init();
    
    Context context  = GDTADManager.getInstance().getAppContext();

    DeviceIdType.AAID.init(context);
    registerActivityCallbacks(context);
    AppForegroundMonitor.getInstance().register(context);
    SystemInfo.init(context);
    // preInit must run before init.
    InitHelper.preInit();
    InitHelper.init();
    
    // The IMEI collector's result, whatever it returns, is the input for sampling.
    String imei = DeviceIdType.IMEI.getCollector().collect(context);
    SampleGate.getInstance().updateSample(imei);
    ClassCheckManager.getInstance().checkClasses();
    AppInfoManager.getInstance().load();
    ApkAdUtil.checkQueryPermission(context);
    InstallTimeReporter.collectInstallTimes(context);
    collectAllIds(context);
    initNoop();
    initHelperTask(context);
    // 初始化下载管理器
    DownloadManager.getInstance().init();
    ModuleRegistry.init();

    CrashReporter.reportPendingCrashAsync();
    DataInitializer.init(context);
    KitLoader.load();

    ApkManager.getInstance().init();

    // Preloading runs only when the setting is exactly 1; it defaults to 0, so it is off unless
    // configured.
    if (GDTADManager.getInstance().getSM()
        .getInteger(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 156), 0) == 1) {
      TaskRunner.execute(new Runnable() {
        @Override
        public void run() {
          // Throwable is caught so a preload failure cannot crash the worker thread.
          try {
            new Preloader(context).prepare().start();
          } catch (Throwable e) {
            // ignore
          }
        }
      });
    }
  }

  private static void initHelperTask(Context context) {
    // Started only in the main process, so other app processes skip the helper task.
    if (ProcessInfoUtil.isMainProcess(context)) {
      new HelperTask().start();
    }
  }

  private static void initNoop() {
  }

  private static void collectAllIds(final Context context) {
    // Needs both privacy agreement and the setting, which defaults to 1 (on). Collection runs on
    // the cached pool, so init does not block on it.
    if (GlobalSetting.isAgreePrivacyStrategy() && GDTADManager.getInstance().getSM()
        .getInteger(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 40), 1) == 1) {
      ThreadPools.cachedExecutor.submit(new Runnable() {
        @Override
        public void run() {
          ((AllIdCollector) DeviceIdType.ALLID.getCollector()).collectAll(context, false);
        }
      });
    }
  }

  private static void registerActivityCallbacks(final Context context) {
    // A null context returns early. Callbacks are registered only when the setting is non-zero
    // (default 0), and the instanceof test guards the cast to Application.
    if (context == null) {
      return;
    }
    if (GDTADManager.getInstance().getSM()
        .getInteger(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 115), 0) != 0
        && context.getApplicationContext() instanceof Application) {
      final Application application = (Application) (context.getApplicationContext());
      application.registerActivityLifecycleCallbacks(ActivityStackTracker.getInstance());
    }
  }

}
