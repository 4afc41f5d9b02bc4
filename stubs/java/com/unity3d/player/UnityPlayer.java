package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the game engine's player (Unity's com.unity3d.player.UnityPlayer): the view the game
 * runs in, and UnitySendMessage, by which the Java side calls back into the game's scripts. Here the
 * view is empty and each message is written to the log (tag "Unity") as object.method(arg).
 */
public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    /** The engine's teardown; this stand-in runs no engine, so there is nothing to stop. */
    public void destroy() {
    }

    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("Unity", object + "." + method + "(" + arg + ")");
    }
}
