/*
 * Reads and changes how full-screen a video screen looks: the video controller's visibility, the
 * activity's action bar and the window's fullscreen flag. getFullScreenState packs the current
 * look into a bit mask that setFullScreenState can later apply to restore it. enterFullScreen
 * hides the controller and action bar and sets the flag outright. Each part is skipped when the
 * context has no VideoPlayer, no enclosing Activity or no action bar.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.qq.e.comm.plugin.video.VideoController;
import com.qq.e.comm.plugin.video.VideoPlayer;

import encrypted.strings.runtime.decoder.impl.StringDecoder3;

public class FullScreenUtil {
  
  // State bits: 1/2 action bar shown/hidden, 4/8 controller shown/hidden, 16/32 window not fullscreen/fullscreen.
  @TargetApi(11)
  public static int getFullScreenState(Context context) {
    // The state stays 0 when the context yields neither a player nor an activity, and a 0 state
    // makes setFullScreenState change nothing.
    int state = 0;
    VideoPlayer player = VideoPlayer.from(context);
    if (player != null) {
      state = 0 | (isPlayerActive(player) ? 4 : 8);
    }
    Activity activity = getActivity(context);
    if (activity != null) {
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        state |= actionBar.isShowing() ? 1 : 2;
      }
      WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
      if (attributes != null) {
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, the same flag that
        // setFullScreenState and enterFullScreen add or clear.
        if ((attributes.flags & 1024) > 0) {
          state |= 32;
        } else {
          state |= 16;
        }
      }
    }
    return state;
  }

  @TargetApi(11)
  public static void setFullScreenState(Context context, int state) {
    VideoPlayer player = VideoPlayer.from(context);
    if (player != null) {
      // Where both bits of a pair are set, shown wins for the controller, hidden wins for the
      // action bar and not-fullscreen wins for the window. For example, 38 (4|2|32) shows the
      // controller, hides the action bar and adds the fullscreen flag.
      if ((state & 4) > 0) {
        applyPlayerState(player, true);
      } else if ((state & 8) > 0) {
        applyPlayerState(player, false);
      }
    }
    Activity activity = getActivity(context);
    if (activity != null) {
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        if ((state & 2) > 0) {
          actionBar.hide();
        } else if ((state & 1) > 0) {
          actionBar.show();
        }
      }
      if ((state & 16) > 0) {
        activity.getWindow().clearFlags(1024);
      } else if ((state & 32) > 0) {
        activity.getWindow().addFlags(1024);
      }
    }
  }

  private static void applyPlayerState(VideoPlayer player, boolean visible) {
    VideoController controller = player.getController();
    if (controller != null) {
      // Auto-hide is turned off so the controller keeps the chosen visibility instead of hiding
      // itself.
      controller.setAutoHide(false);
      if (visible) {
        controller.show();
      } else {
        controller.hide();
      }
    }
  }

  public static boolean isIcsOrLater() {
    return Build.VERSION.SDK_INT >= 14;
  }

  public static boolean isPrimaryFeatureSupported() {
    try {
      // Returns true only when the named class loads and the device runs API 14 or later; a
      // missing class returns false.
      Class.forName(StringDecoder3.decode(new byte[0], 144));
      if (Build.VERSION.SDK_INT >= 14) {
        return true;
      }
    } catch (ClassNotFoundException e) {
    }
    return false;
  }

  public static boolean isSecondaryFeatureSupported() {
    try {
      Class.forName(StringDecoder3.decode(new byte[0], 196));
      if (Build.VERSION.SDK_INT >= 14) {
        return true;
      }
    } catch (ClassNotFoundException e) {
    }
    return false;
  }

  private static boolean isPlayerActive(VideoPlayer player) {
    VideoController controller = player.getController();
    if (controller == null) {
      return false;
    }
    return controller.isShowing();
  }

  /**
   * Unwraps ContextWrapper chains recursively until an Activity is found; a chain that ends in any
   * other kind of context gives null.
   */
  public static Activity getActivity(Context context) {
    Activity activity = null;
    if (context != null) {
      if (context instanceof Activity) {
        activity = (Activity) context;
      } else if (context instanceof ContextWrapper) {
        activity = getActivity(((ContextWrapper) context).getBaseContext());
      }
    }
    return activity;
  }

  @TargetApi(11)
  public static void enterFullScreen(Context context) {
    VideoPlayer player = VideoPlayer.from(context);
    if (player != null) {
      applyPlayerState(player, false);
    }
    Activity activity = getActivity(context);
    if (activity != null) {
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
      activity.getWindow().setFlags(1024, 1024);
    }
  }
}
