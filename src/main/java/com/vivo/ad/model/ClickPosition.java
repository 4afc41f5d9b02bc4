package com.vivo.ad.model;

/** Where on an ad's widget a click landed, for the click monitor. */
public class ClickPosition {
    private final String adId;
    private double x;
    private double y;

    public ClickPosition(String adId) {
        this.adId = adId;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return adId + "@" + x + "," + y;
    }
}
