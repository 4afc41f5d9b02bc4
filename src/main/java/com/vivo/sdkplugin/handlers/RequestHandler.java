/*
 * Builds a verify request from the plugin context's app id, user id, token and sign, and sends it
 * through the SDK manager under the activity's package name. The reply arrives later on a
 * ResultCallback, which holds this handler and the context and decides whether the chain goes on.
 */
package com.vivo.sdkplugin.handlers;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import runtime.strings.strings.codec.codec.AdMediator;
import runtime.strings.strings.codec.codec.StringDecoder3;

public class RequestHandler implements PluginHandler {
   @Override
   public void handle(PluginHandler.PluginRequest request) {
      Logger.d(StringDecoder3.decode(new byte[]{}, 190), StringDecoder3.decode(new byte[]{}, 42));
      PluginContext context = (PluginContext)request;
      // getActivity is dereferenced without a check, so a null activity throws here; ParamChecker
      // rejects that case when it runs earlier.
      String packageName = context.getActivity().getPackageName();
      VerifyRequest verifyRequest = new VerifyRequest();
      HashMap params = new HashMap();
      String value = context.getAppId();
      params.put(AdMediator.decode(new byte[]{}, 187), value);
      value = context.getUserId();
      params.put(AdMediator.decode(new byte[]{}, 69), value);
      value = context.getToken();
      params.put(AdMediator.decode(new byte[]{}, 128), value);
      value = context.getSign();
      params.put(AdMediator.decode(new byte[]{}, 208), value);
      verifyRequest.setParams(params);
      SdkManager.getInstance().sendCommandWithStatusListener(verifyRequest, new ResultCallback(this, context), packageName);
   }
}
