/*
 * One-method callback interface, invoked through onFinished when the awaited work completes.
 */
package com.vivo.unionsdk.action;

public interface CookieCallback {
    void onFinished();
}
