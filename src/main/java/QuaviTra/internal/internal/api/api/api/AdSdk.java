/*
 * Enforces an init-then-use order over the shared IdManager instance. init stores the support
 * result in State and marks it initialized, and both getters throw RuntimeException until init has
 * run.
 */
package QuaviTra.internal.internal.api.api.api;

import android.content.Context;

import QuaviTra.internal.api.api.api.IdManager;
import QuaviTra.internal.api.api.api.State;

public class AdSdk {
    public static void init(Context context){
        State.supported = IdManager.Holder.instance.isSupported(context.getApplicationContext());
        State.initialized = true;
    }
    public static String getOuid(Context context){
        if(!State.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }
        // Asks for the id under the key "OUID", while isSupported returns the flag saved at init
        // instead of asking again.
        return IdManager.Holder.instance.getId(context.getApplicationContext(), "OUID");
    }
    public static boolean isSupported(){
        if(!State.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }
        return State.supported;
    }

}
