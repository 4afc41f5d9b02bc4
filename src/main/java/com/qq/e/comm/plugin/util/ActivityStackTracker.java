/*
 * Tracks the last known lifecycle state of every activity, grouped by task id, by receiving
 * Application.ActivityLifecycleCallbacks events. Each callback writes a state code into an
 * insertion-ordered map for the activity's task, keyed by the activity's hashCode. A destroy
 * removes the entry, except during a configuration change, which leaves state 6 so that the
 * recreated activity's onActivityCreated can drop the stale entry. topActivityHash is set when an
 * activity is created while its task's last entry is stopped, and it is cleared when that activity
 * is destroyed.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2;
import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92_2;

public class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {
  // 1-created -> 2-started -> 3-resumed -> 4-paused -> 5-stopped ->
  // 6-destroyed while changing configurations
  public SparseArray<LinkedHashMap<Integer, Integer>> taskActivityStates =
      new SparseArray<LinkedHashMap<Integer, Integer>>();
  /**
   * Zero means no activity is currently recorded as top.
   */
  private int topActivityHash;
  /**
   * Volatile so that the double-checked locking in getInstance never exposes a half-built
   * instance.
   */
  private static volatile ActivityStackTracker sInstance;

  private ActivityStackTracker() {
  }

  /**
   * Lazily creates and stores an empty map, so even read-only callers such as getLastState never
   * get null.
   */
  private LinkedHashMap<Integer, Integer> getStateMap(Activity activity) {
    LinkedHashMap<Integer, Integer> stateMap = taskActivityStates.get(activity.getTaskId());
    if (stateMap == null) {
      stateMap = new LinkedHashMap<Integer, Integer>();
      taskActivityStates.put(activity.getTaskId(), stateMap);
    }
    return stateMap;
  }

  /**
   * Re-putting a hash that is already present overwrites its state but keeps its original position
   * in the LinkedHashMap.
   */
  private void putState(Activity activity, int state) {
    getStateMap(activity).put(activity.hashCode(), state);
  }

  private void recordEvent(Activity activity, String event) {
  }

  public static ActivityStackTracker getInstance() {
    if (sInstance == null) {
      synchronized (ActivityStackTracker.class) {
        if (sInstance == null) {
          sInstance = new ActivityStackTracker();
        }
      }
    }
    return sInstance;
  }

  /**
   * Walks the whole entry set and returns the entry inserted first among those still present last,
   * or null for an empty task; updates do not reorder, so after A created, B created, A stopped,
   * the last entry is still B with state 1.
   */
  private Map.Entry<Integer, Integer> getLastState(Activity activity) {
    Map.Entry<Integer, Integer> lastState = null;
    Iterator<Map.Entry<Integer, Integer>> iterator = getStateMap(activity).entrySet().iterator();
    while (iterator.hasNext()) {
      lastState = iterator.next();
    }
    return lastState;
  }

  public int getTopActivityHash() {
    return topActivityHash;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    Map.Entry<Integer, Integer> lastState = getLastState(activity);
    if (lastState != null) {
      // State 6 means the previous instance was destroyed for a configuration change; its entry is
      // removed because the recreated instance is stored under its own hash.
      if (lastState.getValue() == 6) {
        getStateMap(activity).remove(lastState.getKey());
      } else if (lastState.getValue() == 5) {
        topActivityHash = activity.hashCode();
      }
    }
    recordEvent(activity, u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 96));
    putState(activity, 1);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // A configuration change keeps the entry as state 6 for the next onActivityCreated to clean
    // up; a real destroy removes it at once.
    if (activity.isChangingConfigurations()) {
      putState(activity, 6);
    } else {
      getStateMap(activity).remove(activity.hashCode());
    }
    if (activity.hashCode() == topActivityHash) {
      topActivityHash = 0;
    }
    recordEvent(activity, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 65));
  }

  @Override
  public void onActivityPaused(Activity activity) {
    recordEvent(activity, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 61));
    putState(activity, 4);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    recordEvent(activity, u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 19));
    putState(activity, 3);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    recordEvent(activity, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 102));
    putState(activity, 2);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    recordEvent(activity, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 118));
    putState(activity, 5);
  }
}
