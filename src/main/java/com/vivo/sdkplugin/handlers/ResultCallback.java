/*
 * Receives the status of the verify request sent by RequestHandler and routes the plugin request
 * on it. Code 0 continues the chain, -500 sends the user to a client activity, and any other code
 * reaches the request's callback as verifyFailed.
 */
package com.vivo.sdkplugin.handlers;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.callback.StatusListener;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.ReportUtils;

import java.util.HashMap;

import runtime.strings.strings.codec.codec.AdMediator;
import runtime.strings.strings.codec.codec.StringDecoder3;

public class ResultCallback implements StatusListener {
   public final PluginContext request;
   public final RequestHandler owner;

   public ResultCallback(RequestHandler owner, PluginContext request) {
      this.owner = owner;
      this.request = request;
   }

   @Override
   public void onStatusChanged(int code) {
      if(code == 0) {
         this.request.proceed();
      } else if(code == -500) {
         // -500 opens the client activity instead of reporting a failure
         Activity activity = this.request.getActivity();
         // The same map with code 1002 builds the URL and is also passed to the jump itself.
         HashMap params = new HashMap();
         String value = String.valueOf(1002);
         params.put(StringDecoder3.decode(new byte[]{}, 241), value);
         params.put(StringDecoder3.decode(new byte[]{}, 196), AdMediator.decode(new byte[]{}, 241));
         JumpUtils.jumpToClientActivity(activity,
               ReportUtils.buildUrl(StringDecoder3.decode(new byte[]{}, 181), params),
               activity.getPackageName(), params);
      } else {
         // Any code other than 0 or -500 is passed through unchanged; getCallback must be
         // non-null, which ParamChecker checks.
         this.request.getCallback().verifyFailed(code);
      }

   }
}
