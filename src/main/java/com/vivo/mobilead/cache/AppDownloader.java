/*
 * Takes one advertised app through download, install and install check, and shows each step on a
 * shared list of ad buttons. Download progress and status come in through updateProgress,
 * applyStatus, updateStatus and handleStatus. The stored download status and a separate install
 * state together decide what getDisplayState returns. After launching the system installer,
 * startInstall registers an install callback with DownloadCenter and schedules a check 15 minutes
 * later; the callback cancels that pending check when it fires. Button text changes always run on
 * the main thread, and three flags make sure each AdReporter report is sent at most once per
 * instance.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.provider.FileUriHelper;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.manager.InstallSettingManager;
import com.vivo.mobilead.unified.base.view.AdButtonView;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DeviceIdUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadHelper;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import stringguard.runtime.core.codec.decode.StringDecoder;
import stringguard.runtime.core.codec.decode.TextDecoder;

public class AppDownloader {

    /**
     * Delay before timeoutTask runs after abortDownload: 15000 ms, which is 15 seconds.
     */
    private static final long DOWNLOAD_TIMEOUT_MS = 15000;
    /**
     * Delay before delayedCheckTask runs after the installer is launched: 900000 ms, which is 15
     * minutes.
     */
    private static final long SCAN_TIMEOUT_MS = 900000;
    /**
     * timeoutTask restarts the download while the counter, after it is incremented, is at most 4.
     * Runs one to four retry, and the fifth run gives up.
     */
    private static final int MAX_RETRY = 4;

    // Download status codes as reported by the download manager
    private static final int STATUS_IDLE = 190;

    /**
     * Set by checkAndStart when a download entry for the URL already exists.
     */
    private static final int STATUS_LOADING = 192;

    /**
     * Set by startInstall just before the installer is launched.
     */
    private static final int STATUS_INSTALLING = 200;

    /**
     * Install progress, kept apart from the download status code; getDisplayState reads both
     * values.
     */
    private static final int STATE_READY = 0;
    private static final int STATE_INSTALLING = 1;
    private static final int STATE_INSTALLED = 2;

    /**
     * A copy-on-write list lets the main thread loop over the buttons while other threads add,
     * remove or clear them, without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<AdButtonView> views = new CopyOnWriteArrayList<>();
    private AdInfo adInfo;
    private String downloadUrl;
    private String packageName;
    private String appName;
    private String tipText;
    /**
     * Set by enqueueDownload or by findDownloadId in checkAndStart, where -1 means no entry was
     * found. pause, resume and cancel use this id.
     */
    private long downloadId;
    /**
     * Counts the restarts made by timeoutTask. cancelDownload sets it back to 0.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);
    private int status = STATUS_IDLE;
    private int state = STATE_READY;
    /**
     * One-shot guards for handleStatus branches. applyStatus clears the pause, downloading and
     * error guards, and the success guard is cleared again right after its startInstall call.
     */
    private final AtomicBoolean successHandled = new AtomicBoolean(false);
    private final AtomicBoolean pauseHandled = new AtomicBoolean(false);
    private final AtomicBoolean downloadingHandled = new AtomicBoolean(false);
    private final AtomicBoolean errorHandled = new AtomicBoolean(false);
    private String requestId;
    /**
     * Defaults passed to reportStart and reportResume until handleStatus replaces them with the
     * codes it receives.
     */
    private int pauseCode = 2;
    private int extraCode = 1;
    /**
     * Each flag is set before its report is sent, so repeated calls do nothing. The flag names do
     * not match the methods that use them.
     */
    private volatile boolean startReported = false;
    private volatile boolean finishReported = false;
    private volatile boolean installReported = false;

    /**
     * Runs 15 seconds after abortDownload. It either retries the download or, once retries are
     * used up, resets the buttons and drops this download.
     */
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            int cnt = retryCounter.incrementAndGet();
            if (cnt <= MAX_RETRY) {
                startDownload();
            } else {
                ThreadHelper.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdButtonView view : views) {
                            String func = StringDecoder.decode(new byte[] {}, 112);
                            view.setInstallText(func);
                        }
                        showMessage(tipText);
                    }
                });
                // Setting the status to idle makes isStartable true again. cancelDownload also
                // resets retryCounter, and clearing the views plus removeDownload detaches this
                // instance.
                status = STATUS_IDLE;
                cancelDownload();
                views.clear();
                DownloadCenter.getInstance().removeDownload(downloadUrl);
            }
        }
    };

    /**
     * Fired through DownloadCenter when an install is reported for downloadUrl. It cancels the
     * 15-minute fallback and finishes at once.
     */
    private DownloadCenter.InstallCallback installCallback =
            new DownloadCenter.InstallCallback() {
                @Override
                public void onInstall(Context context, Intent intent) {
                    status = STATUS_IDLE;
                    ThreadHelper.cancelMainCallback(delayedCheckTask);
                    completeDownload();
                }
            };

    /**
     * Fallback when no install callback arrives within 15 minutes. It asks the package manager
     * whether the app is present and then either completes or resets.
     */
    private Runnable delayedCheckTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            status = STATUS_IDLE;
            ThreadHelper.cancelMainCallback(delayedCheckTask);
            DownloadCenter.getInstance().markPending(downloadUrl);
            if (PackageUtils.isInstalled(AppManager.getInstance().getContext(), packageName)) {
                completeDownload();
            } else {
                resetState();
            }
        }
    };

    /**
     * With a null AdInfo every field stays null. isInstalledStatus then returns false, and
     * updateStatus skips its checksum check.
     */
    public AppDownloader(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        this.adInfo = adInfo;
        AdExtraInfo extraInfo = adInfo.getExtraInfo();
        if (extraInfo != null) {
            packageName = extraInfo.getPackageName();
            appName = extraInfo.getAppName();
            tipText = extraInfo.getTipText();
            downloadUrl = extraInfo.getDownloadUrl();
        }
        requestId = DeviceIdUtils.getDeviceId();
    }

    /**
     * A click on a valid finished download that has not yet been installed starts the installer. A
     * click while the install is in progress runs the same check as delayedCheckTask at once.
     */
    public void onButtonClick() {
        if (isInstalledStatus(status) && state == STATE_READY) {
            startInstall();
            return;
        }
        if (state == STATE_INSTALLING) {
            status = STATUS_IDLE;
            // Cancels the pending fallback so it cannot run again after this check.
            ThreadHelper.cancelMainCallback(delayedCheckTask);
            DownloadCenter.getInstance().markPending(downloadUrl);
            if (PackageUtils.isInstalled(AppManager.getInstance().getContext(), packageName)) {
                completeDownload();
            } else {
                resetState();
            }
        }
    }

    /**
     * True when idle, paused or finished. For example, status 192 (loading) returns false unless
     * Downloads.Impl counts it as paused or successful.
     */
    public boolean isStartable() {
        return status == STATUS_IDLE || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * A finished download maps to 4, 6 or 7 by install state; for example, success with
     * STATE_INSTALLING gives 6. Error gives 5, pause 2, active download 3, and anything else 1.
     */
    public int getDisplayState() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (state == STATE_INSTALLED) {
                return 7;
            }
            if (state == STATE_INSTALLING) {
                return 6;
            }
            if (state == STATE_READY) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status != STATUS_IDLE && Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * Checks the cached file against the ad's checksum first. A mismatch aborts with code 495,
     * which schedules a retry, and the status is not stored. Otherwise it trims the cache, stores
     * the status, may auto-install, and cancels the download entry.
     */
    public void updateStatus(int st) {
        if (adInfo != null) {
            AdExtraInfo extraInfo = adInfo.getExtraInfo();
            if (extraInfo != null
                    && !DownloadCacheUtils.isCacheValid(AppManager.getInstance().getContext(), downloadUrl, extraInfo.getChecksum())) {
                abortDownload(495);
                return;
            }
        }
        DownloadCacheUtils.trimCache();
        status = st;
        if (InstallSettingManager.getInstance().isAutoInstall()) {
            startInstall();
        }
        cancelDownload();
    }

    public boolean isIdleStatus() {
        return status == STATUS_IDLE;
    }

    /**
     * Sends a failure report with the given code, only on the first call.
     */
    public void reportFailure(int errorCode) {
        if (startReported) return;
        startReported = true;
        AdReporter.reportStatus(adInfo, 0, errorCode, requestId);
    }

    /**
     * Moves the download manager call off the caller's thread.
     */
    public void startDownload() {
        ThreadHelper.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

    /**
     * Builds the request from five entries: the package name, an encoded file name, the URL and
     * two fixed values. Any exception is swallowed and leaves downloadId unchanged.
     */
    private void enqueueDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[] {}, 195), packageName);
            values.put(StringDecoder.decode(new byte[] {}, 87), StringDecoder.decode(new byte[] {}, 135));
            values.put(TextDecoder.decode(new byte[] {}, 249), DownloadCacheUtils.encodeFileName(downloadUrl));
            values.put(StringDecoder.decode(new byte[] {}, 77), Integer.valueOf(3));
            values.put(TextDecoder.decode(new byte[] {}, 156), downloadUrl);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    /**
     * Guarded by installReported. It sends the current pauseCode and extraCode.
     */
    public void reportStart() {
        if (installReported) return;
        installReported = true;
        AdReporter.reportStart(adInfo, pauseCode, extraCode, requestId);
    }

    public void reportInstall() {
        if (finishReported) return;
        finishReported = true;
        AdReporter.reportStatus(adInfo, 1, -1, requestId);
    }

    /**
     * Does nothing when the download is already finished and valid. The resume report is sent on
     * the caller's thread right after the task is posted, so it may arrive before the resume
     * itself.
     */
    public void resumeDownload() {
        if (isInstalledStatus(status)) return;
        ThreadHelper.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdReporter.reportResume(adInfo, pauseCode, requestId);
    }

    /**
     * Skipped for a finished, valid download, like resumeDownload.
     */
    public void pauseDownload() {
        if (isInstalledStatus(status)) return;
        ThreadHelper.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Needs both a finished status and a cache file that passes the checksum check; a null AdInfo
     * or null extra info gives false. The check reads the file system on the calling thread.
     */
    public boolean isInstalledStatus(int st) {
        boolean valid = false;
        if (adInfo != null && adInfo.getExtraInfo() != null) {
            valid = DownloadCacheUtils.isCacheValid(AppManager.getInstance().getContext(), downloadUrl, adInfo.getExtraInfo().getChecksum());
        }
        return valid && Downloads.Impl.isStatusSuccess(st);
    }

    /**
     * Looks for an existing entry, passing the URL as both arguments. If none is found (-1), it
     * starts a new download and shows the tip toast; otherwise it resumes the entry and marks it
     * as loading.
     */
    public void checkAndStart() {
        ThreadHelper.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadCacheUtils.findDownloadId(downloadUrl, downloadUrl);
                if (downloadId == -1) {
                    enqueueDownload();
                    ThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(tipText);
                        }
                    });
                } else {
                    resumeDownload();
                    applyStatus(STATUS_LOADING);
                }
            }
        });
    }

    /**
     * Branches on the stored status, not on the arguments. Each branch runs its action once until
     * its guard is cleared.
     */
    public void handleStatus(int descriptionId, int extraValue) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!successHandled.get()) {
                // The guard is set for the length of the synchronous startInstall call only, which
                // blocks re-entrant calls made during it.
                successHandled.set(true);
                startInstall();
                successHandled.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseHandled.get()) {
                pauseHandled.set(true);
                pauseCode = descriptionId;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            // While downloading, any descriptionId other than 9 pauses the download once.
            if ((descriptionId != 9)) {
                if (!downloadingHandled.get()) {
                    downloadingHandled.set(true);
                    pauseDownload();
                }
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AdButtonView view : views) {
                        view.setInstallText(TextDecoder.decode(new byte[] {}, 158));
                    }
                }
            });
        } else if (!errorHandled.get()) {
            errorHandled.set(true);
            pauseCode = descriptionId;
            checkAndStart();
            extraCode = extraValue;
        }
    }

    /**
     * Marks the status before launching so concurrent handleStatus calls see an install in
     * progress. From API 24 the APK is passed as a content URI, because file URIs cannot be shared
     * there. Any exception is swallowed; if the launch throws, no callback or fallback is
     * registered and the state stays at STATE_INSTALLING.
     */
    public void startInstall() {
        try {
            status = STATUS_INSTALLING;
            String path = DownloadCacheUtils.getCachePath(AppManager.getInstance().getContext(), downloadUrl);
            ThreadHelper.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for(AdButtonView view : views){
                        String func = TextDecoder.decode(new byte[] {}, 136);
                        view.setInstallText(func);
                    }
                }
            });
            AdReporter.reportInstallStart(adInfo);
            state = STATE_INSTALLING;
            if (Build.VERSION.SDK_INT >= 24) {
                installApk(AppManager.getInstance().getContext(), path);
            } else {
                installApkLegacy(AppManager.getInstance().getContext(), path);
            }
            // Drops every other registered callback so only this downloader's install callback
            // stays registered.
            DownloadCenter.getInstance().unregisterAll();
            DownloadCenter.getInstance().register(downloadUrl, installCallback);
            scheduleDelayedCheck();
        } catch (Exception e) {
        }
    }

    /**
     * Stores the given code as the status, cancels the entry on the caller's thread and deletes
     * the cached file. It then arms timeoutTask to retry after 15 seconds.
     */
    public void abortDownload(int abortStatus) {
        status = abortStatus;
        ThreadHelper.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdButtonView view : views) {
                    String func = TextDecoder.decode(new byte[] {}, 211);
                    view.setInstallText(func);
                }
                ProgressNotifier.getInstance().reset();
            }
        });
        DownloadManager.getInstance().cancel(downloadId);
        DownloadCacheUtils.deleteCache(downloadUrl);
        ThreadHelper.postBackgroundDelayed(timeoutTask, DOWNLOAD_TIMEOUT_MS);
    }

    /**
     * Resets the retry count before canceling, so a later abort starts again at four retries.
     */
    public void cancelDownload() {
        retryCounter.set(0);
        ThreadHelper.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadHelper.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ProgressNotifier.getInstance().reset();
            }
        });
    }

    /**
     * Percent is downloaded * 100 / total in integer math; for example, 512 of 2048 bytes gives
     * 25. When total is 0 or less, only the button text is updated.
     */
    public void updateProgress(final long downloaded, final long total) {
        ThreadHelper.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdButtonView view : views) {
                    String originText = view.getText().toString();
                    // Changes button text only when it differs from the expected label, which
                    // avoids a needless reset on every progress tick.
                    if (!TextDecoder.decode(new byte[] {}, 110).equals(originText)) {
                        view.setInstallText(TextDecoder.decode(new byte[] {}, 121));
                    }
                }
                if (total <= 0) return;
                ProgressNotifier.getInstance().notifyProgress(downloaded * 100 / total, appName);
            }
        });
    }

    /**
     * Stores the status, relabels the buttons and sends a status-change report on every call.
     */
    public void setStatusAndNotify(int st) {
        status = st;
        ThreadHelper.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdButtonView view : views) {
                    String tag2 = StringDecoder.decode(new byte[] {}, 53);
                    view.setInstallText(tag2);
                }
            }
        });
        AdReporter.reportStatusChange(adInfo, requestId);
    }

    /**
     * Clears three handleStatus guards so the next status change can act again. Only the loading
     * and paused states change the button text.
     */
    public void applyStatus(int displayStatus) {
        errorHandled.set(false);
        pauseHandled.set(false);
        downloadingHandled.set(false);
        status = displayStatus;
        ThreadHelper.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (displayStatus == STATUS_LOADING) {
                    for (AdButtonView view : views) {
                        view.setInstallText(TextDecoder.decode(new byte[] {}, 164));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (AdButtonView view : views) {
                        view.setInstallText(StringDecoder.decode(new byte[] {}, 107));
                    }
                }
            }
        });
    }

    /**
     * Final success: the state becomes installed, the cached APK is deleted on a pool thread, the
     * result is reported, and this instance is detached.
     */
    private void completeDownload() {
        state = STATE_INSTALLED;
        ThreadHelper.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for(AdButtonView view : views){
                    String func = StringDecoder.decode(new byte[] {}, 42);
                    view.setInstallText(func);
                }
            }
        });
        ThreadHelper.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadCacheUtils.deleteCache(downloadUrl);
            }
        });
        AdReporter.reportInstallResult(adInfo, 1);
        views.clear();
        DownloadCenter.getInstance().removeDownload(downloadUrl);
    }

    /**
     * Final failure path when the app is not found installed. It restores the ready state so a
     * later click can install again.
     */
    private void resetState() {
        state = STATE_READY;
        ThreadHelper.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdButtonView view : views) {
                    String tag3 = StringDecoder.decode(new byte[] {}, 211);
                    view.setInstallText(tag3);
                }
            }
        });
        AdReporter.reportInstallResult(adInfo, 0);
        views.clear();
        DownloadCenter.getInstance().removeDownload(downloadUrl);
    }

    private void scheduleDelayedCheck() {
        ThreadHelper.postMainDelayed(delayedCheckTask, SCAN_TIMEOUT_MS);
    }

    /**
     * Ignores null and buttons that are already listed, so each button is updated only once per
     * change.
     */
    public void addView(AdButtonView view) {
        if (view == null) {
            return;
        }
        if (views.contains(view)) {
            return;
        }
        views.add(view);
    }

    public void removeView(AdButtonView view) {
        if (view == null) {
            return;
        }
        views.remove(view);
    }

    public void release() {
    }


    /**
     * Adds a fixed prefix to the tip. Nothing is shown when the tip is empty or there is no
     * context.
     */
    public void showToast(String tips) {
        Context context = AppManager.getInstance().getContext();
        if (TextUtils.isEmpty(tips) || context == null) {
            return;
        }
        Toast.makeText(context, TextDecoder.decode(new byte[] {}, 50) + tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * The provider authority is the host package name plus a fixed suffix. Read permission is
     * granted so the installer can open the content URI.
     */
    public void installApk(Context context, String path) {
        Uri uri = FileUriHelper.getUriForFile(
                context,
                context.getPackageName() + TextDecoder.decode(new byte[] {}, 70),
                new File(path)
        );
        Intent intent = new Intent(TextDecoder.decode(new byte[] {}, 220));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, StringDecoder.decode(new byte[] {}, 104));
        context.startActivity(intent);
    }

    /**
     * Builds the data URI by joining a fixed prefix with the raw file path.
     */
    private void installApkLegacy(Context context, String filePath) {
        Intent intent = new Intent(StringDecoder.decode(new byte[] {}, 197));
        intent.setDataAndType(Uri.parse(StringDecoder.decode(new byte[] {}, 53) + filePath), TextDecoder.decode(new byte[] {}, 218));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Like showToast, but the fixed text follows the tip instead of preceding it.
     */
    public void showMessage(String tips) {
        Context context = AppManager.getInstance().getContext();
        if (TextUtils.isEmpty(tips) || context == null) {
            return;
        }
        Toast.makeText(context, tips + TextDecoder.decode(new byte[] {}, 71), Toast.LENGTH_SHORT).show();
    }
}
