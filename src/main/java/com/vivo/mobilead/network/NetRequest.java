/*
 * Describes a generic network request whose response a subclass parses into T and hands to a
 * listener. The id and URL are fixed at construction. Two volatile flags record whether the
 * request was canceled or finished. Subclasses supply the headers and the parsing step.
 */
package com.vivo.mobilead.network;

import java.util.Map;

import stringdecoder.runtime.internal.codec.impl.AdMediator;

public abstract class NetRequest<T> extends BaseTask {


    private final int requestId;
    private final String url;
    /**
     * Volatile, so a flag set on one thread is seen by another thread calling isCanceled or
     * isFinished.
     */
    private volatile boolean canceled = false;
    private volatile boolean finished = false;
    public Listener listener;

    public NetRequest(int requestId, final String url, Listener listener) {
        this.requestId = requestId;
        this.url = url;
        this.listener = listener;
    }

    public void deliver(T t) {
        // The public field is read once into a local so that a concurrent reassignment to null
        // between the check and the call cannot cause a NullPointerException.
        Listener listener = this.listener;
        if (listener != null) {
            listener.onResponse(t);
        }
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Turns the raw HTTP response into the request's result type, or signals failure with
     * RequestException.
     */
    public abstract T parseResponse(HttpResponse response) throws RequestException;

    @Override
    public String tag() {
        return AdMediator.timer(new byte[]{}, 176);
    }

    public abstract Map<String, String> getHeaders();
}
