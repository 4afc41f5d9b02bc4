/*
 * Keeps one application-wide context wrapper, created on the first attach. It switches the sound
 * by sending the engine's GameMain object a SetSound message of 1 for on or 0 for off.
 */
package celb;

import android.content.Context;
import android.content.ContextWrapper;

import com.unity3d.player.UnityPlayer;

/** The game's app context; switches the game's sound through the engine. */
public class DuckApp extends ContextWrapper {
    private static DuckApp sApp;

    private DuckApp(Context base) {
        super(base);
    }

    public static void attach(Context context) {
        // Later attach calls keep the first wrapper; getAppContext returns null before any attach.
        if (sApp == null) {
            sApp = new DuckApp(context.getApplicationContext());
        }
    }

    public static DuckApp getAppContext() {
        return sApp;
    }

    public void soundOn() {
        UnityPlayer.UnitySendMessage("GameMain", "SetSound", "1");
    }

    public void soundOff() {
        UnityPlayer.UnitySendMessage("GameMain", "SetSound", "0");
    }
}
