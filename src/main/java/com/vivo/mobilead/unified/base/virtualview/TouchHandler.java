/*
 * Records each touch point of one gesture in screen coordinates. When the finger lifts, it
 * measures the straight line from the first point to the last. If that distance meets the slide
 * threshold and a click listener is set, it reports a gesture click with the distance, an
 * orientation taken from the action type, and the up event's coordinates. The setters must run
 * before the gesture ends to take effect.
 */
package com.vivo.mobilead.unified.base.virtualview;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.component.ClickListener;

import java.util.ArrayList;
import java.util.List;

/** Follows a finger over an ad's view; a slide longer than the threshold counts as a swipe of the ad. */
public class TouchHandler implements View.OnTouchListener {
    private final ViewBase viewBase;
    /**
     * Points of the current gesture, oldest first; cleared on each ACTION_DOWN.
     */
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private boolean autoDownload;
    private String actionValue;
    private int actionType;
    /**
     * Defaults to 0, so until it is set any lift counts, even one with no movement.
     */
    private float slideThreshold;
    private ClickListener clickListener;

    public TouchHandler(ViewBase viewBase, View view, AdInfo adInfo) {
        this.viewBase = viewBase;
    }

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        points.add(point);
    }

    /** The straight distance from the first point to the last. */
    public double getDistance() {
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        // Only the end points count, not the path: down at (100, 200) and up at (130, 240) give
        // hypot(30, 40) = 50.
        return Math.hypot(last.first - first.first, last.second - first.second);
    }

    public boolean isValidSlide(double distance) {
        return distance >= slideThreshold;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setSlideThreshold(float slideThreshold) {
        this.slideThreshold = slideThreshold;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            reset();
        }
        addPoint(new Pair<>(event.getRawX(), event.getRawY()));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double distance = getDistance();
            if (isValidSlide(distance) && clickListener != null) {
                int orientation = actionType == 1 || actionType == 2 ? 1 : -1;
                // Raw coordinates are screen-based, while getX/getY are relative to the touched
                // view; both are truncated to int.
                clickListener.onGestureClick(viewBase, autoDownload, actionValue, orientation, distance,
                        (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }

    /** Where the finger was last seen (screen x), 0 before any touch. */
    public double getLastX() {
        return points.isEmpty() ? 0 : points.get(points.size() - 1).first;
    }

    public double getLastY() {
        return points.isEmpty() ? 0 : points.get(points.size() - 1).second;
    }
}
