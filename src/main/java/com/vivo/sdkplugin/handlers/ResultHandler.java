/*
 * Decides whether the plugin chain continues by calling checkApkAbility2 on the auth session. If
 * it returns true, the request proceeds. If it returns false, the user is sent to a client
 * activity with a URL built from fixed parameters, and proceed is not called, so the chain stops
 * here.
 */
package com.vivo.sdkplugin.handlers;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.action.AuthSession;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ReportUtils;

import java.util.HashMap;

import runtime.strings.strings.codec.codec.AdMediator;
import runtime.strings.strings.codec.codec.StringDecoder3;

public class ResultHandler implements PluginHandler {
   /**
    * Puts code 1002 and one fixed pair into a map. It builds the URL from that map and opens the
    * client activity under the calling activity's package, passing the same map to buildUrl and to
    * the jump.
    */
   private void jumpToClient(PluginHandler.PluginRequest request) {
      Activity activity = ((PluginContext)request).getActivity();
      HashMap params = new HashMap();
      String value = String.valueOf(1002);
      params.put(StringDecoder3.decode(new byte[]{}, 69), value);
      params.put(AdMediator.decode(new byte[]{}, 143), StringDecoder3.decode(new byte[]{}, 184));
      String url = ReportUtils.buildUrl(AdMediator.decode(new byte[]{}, 199), params);
      JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), params);
   }

   @Override
   public void handle(PluginHandler.PluginRequest request) {
      Logger.d(StringDecoder3.decode(new byte[]{}, 13), AdMediator.decode(new byte[]{}, 239));
      AuthSession session = AuthSession.getInstance();
      boolean supported = session.checkApkAbility2(AdMediator.decode(new byte[]{}, 54));
      if(supported) {
         Logger.d(AdMediator.decode(new byte[]{}, 6), StringDecoder3.decode(new byte[]{}, 153));
         request.proceed();
      } else {
         Logger.d(AdMediator.decode(new byte[]{}, 166), AdMediator.decode(new byte[]{}, 100));
         this.jumpToClient(request);
      }
   }
}
