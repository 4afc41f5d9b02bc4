/*
 * Passes both calls to the IdHelper that getInstance returns for the context, storing nothing
 * here.
 */
package QuaviTra.internal.internal.observer.api;

import android.content.Context;

public class AdEvent {
    public static boolean isEnabled(Context context){
        return IdHelper.getInstance(context).isSupported();
    }
    public static String getId(Context context){
        return  IdHelper.getInstance(context).getId();
    }
}
