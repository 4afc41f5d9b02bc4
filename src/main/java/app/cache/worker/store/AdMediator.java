/*
 * Delivers each Message it receives on the main thread to every registered AdContentListener. A
 * single shared instance comes from the holder class. Callers register listeners with addListener.
 * When a message arrives, handleMessage checks the listener count and then notifies a snapshot of
 * the list.
 */
package app.cache.worker.store;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.worker.worker.store.store.StringDecoder;
import app.worker.worker.store.store.TextDecoder;

public class AdMediator extends Handler {

    public Vector<AdContentListener> listeners = new Vector<>();

    public AdMediator() {
        // Because the handler is bound to the main looper, every listener callback runs on the UI
        // thread, whichever thread sent the message.
        super(Looper.getMainLooper());
        Log.e(TAG, StringDecoder.decode(new byte[]{}, 33));
    }

    public static class InstanceHolder {
        /**
         * The instance is created once, when the class is first initialised, so no lock is needed.
         */
        public static final AdMediator instance = new AdMediator();

        public static AdMediator getInstance() {
            return instance;
        }
    }

    public static AdMediator getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (getListenerCount() > 0) {
            notifyListeners(msg);
        } else {
            Log.e(TAG, TextDecoder.decode(new byte[]{}, 47));
        }
    }

    public final void notifyListeners(final Message msg) {
        Object[] arrLocal;
        // Copying the list first means a listener added during delivery only receives later
        // messages.
        arrLocal = listeners.toArray();
        // The loop walks backwards, so if A is added before B, B handles the message before A.
        for (int i = arrLocal.length - 1; i >= 0; i--) {
            final AdContentListener listener = (AdContentListener) arrLocal[i];
            listener.handleMsg(msg);
        }
    }

    public interface AdContentListener {
        void handleMsg(Message msg);
    }

    public static final String TAG = AdMediator.class.getSimpleName();

    public synchronized void addListener(AdContentListener listener) {
        listeners.add(listener);
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }
}
