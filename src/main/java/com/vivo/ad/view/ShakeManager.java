/*
 * start() records the time, clears any partial shake and registers for accelerometer samples at
 * game rate. Each sample goes through onSensorChanged, which skips the delay window, resets on
 * weak samples and calls the listener once a streak of strong samples lasts the duration. stop()
 * unregisters. The fields startTime and shakeStart are the only state shared between calls.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Watches the accelerometer for a shake: after the start delay, a move faster than the shake speed
 * (and farther than the range) that lasts the shake duration tells the shake listener.
 */
public class ShakeManager implements SensorEventListener {
    private final SensorManager sensorManager;
    private float pixelSize;
    private float intensity;
    private float shakeSpeed;
    private float shakeRange;
    private long shakeDelay;
    private long shakeDuration;
    private ShakeListener listener;
    private long startTime;
    private long shakeStart;

    public ShakeManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setPixelSize(float pixelSize) {
        this.pixelSize = pixelSize;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setShakeSpeed(float shakeSpeed) {
        this.shakeSpeed = shakeSpeed;
    }

    public void setShakeRange(float shakeRange) {
        this.shakeRange = shakeRange;
    }

    public void setShakeDelay(long shakeDelay) {
        this.shakeDelay = shakeDelay;
    }

    public void setShakeDuration(long shakeDuration) {
        this.shakeDuration = shakeDuration;
    }

    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Resetting on each start makes the delay count again after every resume, and a streak
        // from before a pause never carries over.
        startTime = SystemClock.uptimeMillis();
        shakeStart = 0;
        // Without a sensor service or an accelerometer nothing registers, so no shake is ever
        // reported and no error is raised.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = SystemClock.uptimeMillis();
        // Samples inside the delay window, or with fewer than three axes, are dropped without
        // touching the streak.
        if (now - startTime < shakeDelay || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // This is the acceleration magnitude minus standard gravity (about 9.81), so a phone at
        // rest gives about 0. Example: (12, 0, 9.81) gives sqrt(240.24) ≈ 15.50, minus 9.81 ≈
        // 5.69.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        // Both tests must pass on every sample, and any failure restarts the streak, so the shake
        // has to be continuous. The range divisor is max(1, intensity): a range of 20 at intensity
        // 4 needs |x|+|y| of at least 5.
        if (force < shakeSpeed || Math.abs(x) + Math.abs(y) < shakeRange / Math.max(1f, intensity)) {
            shakeStart = 0;
            return;
        }
        if (shakeStart == 0) {
            // The first strong sample starts the streak's clock.
            shakeStart = now;
        }
        // A duration of 0 fires on the first strong sample. Clearing shakeStart means the next
        // report needs a full new streak.
        if (now - shakeStart >= shakeDuration && listener != null) {
            shakeStart = 0;
            listener.onShake(force);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
