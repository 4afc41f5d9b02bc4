package StringTable.mediator;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for the outside interactive-ad engine (a playable/interactive ad renderer) that the reward video
 * shows after its video: the engine is not in the program, so it makes no interactive view (createAdView gives null)
 * and has nothing to pause, resume, mute or destroy.
 */
public class AdMediator {
    private static final AdMediator ENGINE = new AdMediator();

    /** Where a click on the interactive view landed. */
    public static class ClickInfo {
        public int x;
        public int y;
    }

    public interface AppointEventListener {
        void preLoadInfo(Map params, Map extras);

        void onLoadSuccess(Map params, String tag, int code, Map extras);

        void onLoadFailed(Map params, String tag, Map extras);

        void onVideoStart(Map params, String tag, int position, int duration, Map extras);

        void onVideoProgress(Map params, String tag, int position, int duration, int progress, Map extras);

        void onVideoPause(Map params, String tag, int position, int duration, int progress, Map extras);

        void onSceneExpose(Map params, String tag, String scene, int code, Map extras);

        void doAction(Map params, String tag, ClickInfo clickInfo, String action, int code, Map extras);

        void doAdClick(Map params, String tag, ClickInfo clickInfo, int action, String value, int code, Map extras);

        void doOtherAction(Map params, String tag, ClickInfo clickInfo, int code, Map extras);

        void onVideoPlayEnd(Map params, String tag, int position, int duration, int progress, Map extras);
    }

    public static AdMediator dirty() {
        return ENGINE;
    }

    public View createAdView(Activity activity, Context appContext, String appId, boolean autoPlay, Map params, int style,
                             Map extras, AppointEventListener listener) {
        return null;
    }

    public void destroy(View view) {
    }

    public void pause(View view) {
    }

    public void resume(View view) {
    }

    public void setMute(View view, boolean mute) {
    }
}
