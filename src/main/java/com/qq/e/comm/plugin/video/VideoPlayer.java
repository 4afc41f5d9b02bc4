/*
 * A frame that hosts a full-size VideoController on top of its content. It also offers a lookup
 * for a player inside an activity's window: from resolves the context to an activity, and find
 * then walks that window's decor view depth first and returns the first VideoPlayer it meets.
 */
package com.qq.e.comm.plugin.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.util.ActivityUtils;

/** The plugin's video view with its controller on top. */
public class VideoPlayer extends FrameLayout {

    private final VideoController controller;

    public VideoPlayer(Context context) {
        super(context);
        controller = new VideoController(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The video player shown in the context's activity, or null. */
    public static VideoPlayer from(Context context) {
        Activity activity = ActivityUtils.getActivity(context);
        // peekDecorView doesn't create a decor view, so a window not yet set up yields null here,
        // and find(null) returns null because null matches neither instanceof check.
        return activity == null || activity.getWindow() == null ? null : find(activity.getWindow().peekDecorView());
    }

    private static VideoPlayer find(View view) {
        if (view instanceof VideoPlayer) {
            return (VideoPlayer) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in index order and the search stops at the first match, so
            // with several players the one earliest in tree order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                VideoPlayer found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public VideoController getController() {
        return controller;
    }
}
