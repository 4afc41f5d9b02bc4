/*
 * Mutable settings bag filled through setters, with every field zero until it is set. Its shake
 * fields correspond one for one to ShakeManager's setters (pixel size, intensity, speed, range,
 * delay, duration), so these values are the thresholds that onSensorChanged tests each
 * accelerometer sample against.
 */
package com.vivo.ad.model;

/** How an interactive animation reacts: its scale and the shake it waits for. */
public class DisplayParams {
    private float scaleFactor;
    /**
     * ShakeManager divides the range by max(1, intensity) before comparing it, so an intensity
     * below 1 never widens it.
     */
    private float shakeRange;
    private float shakeSpeed;
    private float pixelSize;
    private float intensity;
    private float decay;
    /**
     * When passed to ShakeManager, this is read as milliseconds after start() during which sensor
     * samples are ignored.
     */
    private long shakeDelay;
    private long shakeDuration;

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public float getShakeRange() {
        return shakeRange;
    }

    public void setShakeRange(float shakeRange) {
        this.shakeRange = shakeRange;
    }

    public float getShakeSpeed() {
        return shakeSpeed;
    }

    public void setShakeSpeed(float shakeSpeed) {
        this.shakeSpeed = shakeSpeed;
    }

    public float getPixelSize() {
        return pixelSize;
    }

    public void setPixelSize(float pixelSize) {
        this.pixelSize = pixelSize;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public float getDecay() {
        return decay;
    }

    public void setDecay(float decay) {
        this.decay = decay;
    }

    public long getShakeDelay() {
        return shakeDelay;
    }

    public void setShakeDelay(long shakeDelay) {
        this.shakeDelay = shakeDelay;
    }

    public long getShakeDuration() {
        return shakeDuration;
    }

    public void setShakeDuration(long shakeDuration) {
        this.shakeDuration = shakeDuration;
    }
}
