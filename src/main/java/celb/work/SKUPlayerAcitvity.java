/*
 * Creates the engine's player view as the activity's content, attaches the app context wrapper,
 * and keeps a static reference to the live instance. The back key goes to the ad adapter first and
 * reaches the default handling only when there is no adapter or the adapter does not take it.
 */
package celb.work;

import android.app.Activity;
import android.os.Bundle;

import celb.DuckApp;

import com.unity3d.player.UnityPlayer;

/** The engine's player activity: hosts the game's player view. */
public class SKUPlayerAcitvity extends Activity {
    public static SKUPlayerAcitvity sInstance;
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        DuckApp.attach(this);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    @Override
    public void onBackPressed() {
        // An ad on screen takes the back key first.
        ad.banner.agent.view.BaseAdAdapter adapter = Adpos.adapter();
        if (adapter == null || !adapter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if a newer instance has not already replaced it.
        if (sInstance == this) {
            sInstance = null;
        }
        mUnityPlayer.destroy();
        super.onDestroy();
    }
}
