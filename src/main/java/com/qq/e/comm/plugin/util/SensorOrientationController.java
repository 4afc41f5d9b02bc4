/*
 * Drives an activity's requested orientation from the device orientation sensor, switching between
 * portrait, landscape and reverse landscape as it is tilted, and also offers a manual toggle. The
 * constructor builds one OrientationEventListener on the application context; setEnabled(true)
 * must be called to start it, and release stops it and drops the activity. Each reading is ignored
 * unless a system setting, read on every call, equals 1; otherwise the angle is bucketed into a
 * band and, when that band differs from currentState, the callback fires and the activity is
 * re-requested. toggleLock sets rotationLocked so the sensor does not at once undo a manual
 * switch.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import obfuscation.strings.strings.decode.decode.TextDecoder;

/**
 * 传感器方向监听器
 */
public class SensorOrientationController {

    /**
     * Created once in the constructor; setEnabled dereferences it without a null check.
     */
    private OrientationEventListener orientationListener;
    private boolean listenerEnabled;
    /**
     * Set by toggleLock. While true, a reading in a band is acted on only if it matches
     * currentState or a pending flag, and then only silently: state and flags change but no
     * callback or request is made. Any such accepted band reading clears it.
     */
    private boolean rotationLocked;
    /**
     * Set when a landscape band is accepted while locked; it lets a later portrait reading while
     * locked be accepted too.
     */
    private boolean portraitPending;
    /**
     * Set when a portrait reading is accepted while locked; it lets a later landscape or
     * reverse-landscape reading while locked be accepted too.
     */
    private boolean reversePending;

    // hold the activity reference
    private WeakReference<Activity> activityRef;
    // 0 竖屏, 1 横屏, 2 反向横屏
    private int currentState;
    private int previousState;
    private OrientationCallback callback;

    /**
     * 提交传感器方向监听结果的回调接口
     */
    public interface OrientationCallback {
        /**
         * 反向横屏回调
         */
        void onReverseLandscape();

        /**
         * 竖屏回调
         */
        void onPortrait();

        /**
         * 横屏回调
         */
        void onLandscape();
    }

    /**
     * 构造函数必须传一个 Activity 作为依托
     *
     * @param activity 需要锁定方向的 Activity
     */
    public SensorOrientationController(Activity activity) {
        activityRef = new WeakReference<>(activity);
        createListener(activity.getApplicationContext());
    }

    private void createListener(final Context ctx) {
        // The null check keeps a single listener per controller.
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(ctx) {
                @Override
                public void onOrientationChanged(int degree) {
                    // Read on every reading so a change to the system setting applies without
                    // re-enabling; a missing setting defaults to 0, which disables all handling.
                    boolean rotateEnable = Settings.System.getInt(ctx.getContentResolver(), TextDecoder.decode(new byte[]{}, 63), 0) == 1;
                    if (rotateEnable) {
                        // Portrait band is 0 to 30 or 330 and above. Angles outside every band,
                        // including the unknown value -1 reported when the device lies flat,
                        // change nothing, which gives dead zones between bands.
                        if ((degree >= 0 && degree <= 30) || degree >= 330) {
                            if (rotationLocked) {
                                // Example: toggleLock from landscape leaves state 0 and locked; a
                                // reading of 10 degrees then sets reversePending and unlocks, with
                                // no callback and no new request.
                                if (currentState <= 0 || portraitPending) {
                                    reversePending = true;
                                    rotationLocked = false;
                                    currentState = 0;
                                } else {
                                    return;
                                }
                            } else {
                                if (currentState <= 0) {
                                    return;
                                }

                                previousState = 1;
                                if (callback != null) {
                                    callback.onPortrait();
                                }
                                // If the activity has been collected, the callback still fires but
                                // currentState stays unchanged, so the next reading in this band
                                // fires it again.
                                if (activityRef != null && activityRef.get() != null) {
                                    activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    currentState = 0;
                                }
                            }
                            rotationLocked = false;
                        } else if ((degree >= 240 && degree <= 300)) {
                            if (rotationLocked) {
                                if (currentState == 1 || reversePending) {
                                    portraitPending = true;
                                    rotationLocked = false;
                                    currentState = 1;
                                } else {
                                    return;
                                }
                            } else {
                                if (currentState == 1) {
                                    return;
                                }
                                previousState = 0;
                                if (callback != null) {
                                    callback.onLandscape();
                                }
                                if (activityRef != null && activityRef.get() != null) {
                                    activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    currentState = 1;
                                }
                            }

                            rotationLocked = false;
                        } else if (degree > 60 && degree < 120) {
                            if (rotationLocked) {
                                if (currentState == 2 || reversePending) {
                                    portraitPending = true;
                                    rotationLocked = false;
                                    currentState = 2;
                                } else {
                                    return;
                                }
                            } else {
                                if (currentState == 2) {
                                    return;
                                }

                                previousState = 0;
                                if (callback != null) {
                                    callback.onReverseLandscape();
                                }
                                if (activityRef != null && activityRef.get() != null) {
                                    activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                    currentState = 2;
                                }
                            }

                            rotationLocked = false;
                        }
                    }
                }
            };
        }
    }

    /**
     * 销毁方法，停止监听并释放当前持有的activity引用
     */
    public void release() {
        // activityRef is cleared only when a listener exists; afterwards toggleLock just logs and
        // returns.
        if (orientationListener != null) {
            orientationListener.disable();
            activityRef = null;
        }
    }

    /**
     * 用于接收方向改变信息的回调函数
     */
    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    /**
     * 开启和关闭监听器
     */
    public void setEnabled(boolean enabled) {
        // The flag only records the request; enabling or disabling the listener itself is what
        // starts or stops readings.
        this.listenerEnabled = enabled;
        if (enabled) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * Manual switch: portrait (state 0) goes to landscape, and either landscape state goes to
     * portrait, firing the matching callback. rotationLocked is set before the activity check, so
     * if the activity was collected the lock is set while state is left unchanged.
     */
    public void toggleLock() {
        if (activityRef == null) {
            Logger.log(TextDecoder.decode(new byte[]{}, 26));
            return;
        }
        rotationLocked = true;
        if (currentState == 0) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (callback != null) {
                    callback.onLandscape();
                }
                currentState = 1;
                portraitPending = false;
            }
        } else {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (callback != null) {
                    callback.onPortrait();
                }
                currentState = 0;
                reversePending = false;
            }
        }
    }
}
