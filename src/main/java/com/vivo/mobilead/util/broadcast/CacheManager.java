/*
 * Routes broadcast messages to listeners grouped by string key, through one shared instance.
 * register files listeners under a key, and activate registers a single broadcast receiver whose
 * callback forwards each message to the listeners of the matching key. While ActivityTracker
 * reports the app as paused, messages are held per key and replayed when it resumes. When
 * unregister or removeListener removes the last key, releaseReceiver unregisters the receiver,
 * clears all state and empties the singleton slot, so the next getInstance builds a new manager.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AppManager;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import guard.strings.codec.runtime.impl.StringDecoder3;

public class CacheManager {
    /**
     * Each key's list is a CopyOnWriteArrayList, so the dispatch loops can iterate over it while
     * listeners are added or removed elsewhere.
     */
    private Map<String, List<CacheListener>> listeners;
    /**
     * Created on the first delivery that arrives while paused. It keeps at most one message per
     * key, because each later message for that key overwrites the earlier one.
     */
    private Map<String, CacheMessage> pendingMessages;
    private static volatile CacheManager instance;
    private ActionReceiver receiver;
    /**
     * registerReceiver3 returns early at 1 and releaseReceiver returns early at 0. This stops a
     * second activate from registering the receiver again and a second release from unregistering
     * it twice.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    private CacheManager() {
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * Uses double-checked locking on the volatile field. releaseReceiver sets the field back to
     * null, after which the next call creates a fresh manager.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Empty keys and null listeners are ignored. Adding the same listener twice stores it twice,
     * so it is then called twice for each message.
     */
    public void register(String key, CacheListener listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }
        if (listeners != null) {
            if (!listeners.containsKey(key)) {
                List<CacheListener> lists = new CopyOnWriteArrayList<>();
                lists.add(listener);
                listeners.put(key, lists);
            } else {
                List<CacheListener> lists = listeners.get(key);
                if (lists != null) {
                    lists.add(listener);
                }
            }
        }
    }

    /**
     * Matches by reference identity rather than equals, so an equal but distinct listener object
     * is not found.
     */
    public boolean hasListener(String key, CacheListener listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return false;
        }
        if (listeners == null) {
            return false;
        }
        List<CacheListener> listenerList = listeners.get(key);
        if (listenerList != null && listenerList.size() > 0) {
            for (CacheListener listenerVal : listenerList) {
                if (listenerVal == listener) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Drops all listeners for the key at once. If that leaves no keys at all, the receiver is
     * released.
     */
    public void unregister(String key) {
        if (TextUtils.isEmpty(key) || listeners == null || !listeners.containsKey(key)) {
            return;
        }
        listeners.remove(key);
        if (listeners.size() ==  0) {
            releaseReceiver();
        }
    }

    /**
     * Does nothing unless the key already has listeners, so register must be called before
     * activate for the receiver to start.
     */
    public void activate(String key) {
        if (TextUtils.isEmpty(key) || listeners == null || !listeners.containsKey(key)) {
            return;
        }
        registerReceiver3();
    }


    /**
     * Builds the filter on each call that gets past the refCount guard, but creates the receiver
     * object only once and reuses it. It also installs a new foreground callback on
     * ActivityTracker each time.
     */
    private void registerReceiver3() {
        if (refCount.get() == 1) {
            return;
        }
        refCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder3.decode(new byte[]{}, 248));
        if (receiver == null) {
            receiver = new ActionReceiver(new CacheListener() {
                @Override
                public void onMessage(CacheMessage message) {
                    if (listeners != null && message != null && !TextUtils.isEmpty(message.getKey())) {
                        Set<Map.Entry<String, List<CacheListener>>> sets = listeners.entrySet();
                        // Scans every entry for the one whose key equals the message key. While
                        // paused, only the latest message per key survives: for example, type 1
                        // then type 2 arriving while paused leave only the type-2 message, which
                        // onResumed later expands.
                        for (Map.Entry<String, List<CacheListener>> entry : sets) {
                            if (entry != null && message.getKey().equals(entry.getKey())) {
                                // while paused, keep the latest message per key until resumed
                                if (ActivityTracker.getInstance().isPaused()) {
                                    if (pendingMessages == null) {
                                        pendingMessages = new ConcurrentHashMap<>();
                                    }
                                    pendingMessages.put(message.getKey(), message);
                                } else {
                                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                                        List<CacheListener> lists = entry.getValue();
                                        for (CacheListener listener : lists) {
                                            if (listener != null) {
                                                listener.onMessage(message);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        if (AppManager.getInstance().getContext() != null) {
            // From API 33, a receiver registered at runtime must declare whether it is exported.
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it.
            if (Build.VERSION.SDK_INT >= 33) {
                AppManager.getInstance().getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                AppManager.getInstance().getContext().registerReceiver(receiver, filter);
            }
        }


        // Replaces ActivityTracker's callback with one that drains pendingMessages on resume;
        // pausing needs no action here.
        ActivityTracker.getInstance().setCallback(new ActivityTracker.ForegroundListener() {
            @Override
            public void onResumed() {
                if (pendingMessages != null) {

                    Set<Map.Entry<String, CacheMessage>> sets =  pendingMessages.entrySet();
                    for (Map.Entry<String, CacheMessage> entry : sets) {
                        if (entry != null && !TextUtils.isEmpty(entry.getKey())) {

                            // Held messages whose key no longer has listeners stay in
                            // pendingMessages, because the removal below happens only inside the
                            // listener loop.
                            if (listeners != null && listeners.get(entry.getKey()) != null && listeners.get(entry.getKey()).size() > 0) {
                                List<CacheListener> listenerList = listeners.get(entry.getKey());
                                for (CacheListener listener : listenerList) {
                                    CacheMessage message = entry.getValue();
                                    String key = entry.getKey();
                                    if (listener != null && message != null && !TextUtils.isEmpty(key)) {
                                        // replay the earlier types before the held message
                                        switch (message.getType()) {
                                            case 1:

                                                listener.onMessage(message);
                                                break;
                                            case 2:

                                                listener.onMessage(new CacheMessage(1, message.getKey()));

                                                listener.onMessage(message);
                                                break;
                                            // A held type-3 message reaches each listener as three
                                            // calls with the same key: type 1, then type 2, then
                                            // type 3. Any other type matches no case and is not
                                            // delivered, but it is still removed below.
                                            case 3:

                                                listener.onMessage(new CacheMessage(1, message.getKey()));
                                                listener.onMessage(new CacheMessage(2, message.getKey()));
                                                listener.onMessage(message);
                                                break;
                                        }
                                        // The held message is removed once it has been handed to a
                                        // listener, so a later resume does not replay it.
                                        if (pendingMessages != null) {
                                            pendingMessages.remove(key);
                                        }
                                    }
                                }

                            }
                        }
                    }

                }
            }

            @Override
            public void onPaused() {

            }
        });
    }

    /**
     * Reverses registerReceiver3 and resets the whole manager: pending messages and all listeners
     * are cleared, and the singleton slot is emptied.
     */
    private void releaseReceiver() {
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null && AppManager.getInstance().getContext() != null) {
            AppManager.getInstance().getContext().unregisterReceiver(receiver);
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }



    /**
     * Removes the listener from every key it is registered under. A key whose list becomes empty
     * is dropped, and dropping the last key releases the receiver. Removing keys while iterating
     * the ConcurrentHashMap entry set does not throw.
     */
    public void removeListener(CacheListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners != null && listeners.size() > 0) {
            Set<Map.Entry<String, List<CacheListener>>> sets = listeners.entrySet();
            for (Map.Entry<String, List<CacheListener>> entry : sets) {
                if (entry != null) {
                    List<CacheListener> list = entry.getValue();
                    if (list != null && list.size() > 0) {
                        if (list.contains(listener)) {
                            list.remove(listener);
                            if (list.size() == 0) {
                                listeners.remove(entry.getKey());
                                if (listeners.size() == 0) {
                                    releaseReceiver();
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Accepts one fixed action and wraps each matching intent in a CacheMessage, which it passes
     * to the manager's dispatch callback.
     */
    public static class ActionReceiver extends BroadcastReceiver {
        private CacheListener listener;

        public ActionReceiver(CacheListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (StringDecoder3.decode(new byte[]{}, 153).equals(action)) {
                if (listener != null) {
                    CacheMessage message = new CacheMessage(intent);
                    listener.onMessage(message);
                }
            }
        }
    }

}
