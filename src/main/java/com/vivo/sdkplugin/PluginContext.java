/*
 * Drives one game authentication as a chain of handlers, which the constructor builds in the order
 * ParamChecker, ResultHandler, RequestHandler. start() resets the cursor and calls proceed(). Each
 * handler calls proceed() to pass control on, and once the cursor passes the last handler,
 * AuthSession is told the authentication succeeded. A handler that never calls proceed() stops the
 * chain there.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handlers.ParamChecker;
import com.vivo.sdkplugin.handlers.PluginHandler;
import com.vivo.sdkplugin.handlers.RequestHandler;
import com.vivo.sdkplugin.handlers.ResultHandler;
import com.vivo.unionsdk.action.AuthSession;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One game authentication: the parameter check, the service-app ability check and the verify request
 * run in turn, each passing on with proceed(); passing the last one verifies the game.
 */
public class PluginContext implements PluginHandler.PluginRequest {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appId;
    private final String userId;
    private final String token;
    private final String sign;
    private final List<PluginHandler> handlers = new ArrayList<>();
    /**
     * Index of the next handler to run, from 0 up to the list size.
     */
    private int next;

    private PluginContext(AuthenticCallback callback, Activity activity, String appId, String userId, String token, String sign) {
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        this.userId = userId;
        this.token = token;
        this.sign = sign;
        // The list order is the run order, because proceed() walks it from index 0.
        handlers.add(new ParamChecker());
        handlers.add(new ResultHandler());
        handlers.add(new RequestHandler());
    }

    public static PluginContext create(AuthenticCallback callback, Activity activity, String appId, String userId, String token, String sign) {
        return new PluginContext(callback, activity, appId, userId, token, sign);
    }

    public void start() {
        // Resetting next lets the same context run again from the first handler.
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < handlers.size()) {
            // next advances before handle() runs, so a proceed() call from inside a handler
            // reaches the following handler, not the same one. With three handlers, next goes 0,
            // 1, 2, 3, and the fourth proceed() reports success.
            handlers.get(next++).handle(this);
        } else {
            // next stays at the list size here, so each later proceed() reports success again.
            AuthSession.getInstance().onAuthOk();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }
}
