/*
 * Validates the plugin request before it moves on. It checks, in a fixed order, that the app id is
 * non-empty, the activity and callback are non-null, and the user id, token and sign are
 * non-empty. The first failed check picks the error text. If none fails, the request proceeds;
 * otherwise the error is logged and the auth session gets onAuthFailed with code 100.
 */
package com.vivo.sdkplugin.handlers;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.action.AuthSession;
import com.vivo.unionsdk.utils.Logger;

import runtime.strings.strings.codec.codec.AdMediator;
import runtime.strings.strings.codec.codec.StringDecoder3;

public class ParamChecker implements PluginHandler {
   @Override
   public void handle(PluginHandler.PluginRequest request) {
      Logger.d(AdMediator.decode(new byte[]{}, 111), AdMediator.decode(new byte[]{}, 83));
      // The cast assumes every request reaching this handler is a PluginContext; any other type
      // throws ClassCastException.
      PluginContext context = (PluginContext)request;
      String value = context.getAppId();
      boolean empty = TextUtils.isEmpty(value);
      // error stays empty when every required field is present
      String error;
      // The checks stop at the first failure, so a request missing both app id and token reports
      // only the app id error.
      if(empty) {
         error = StringDecoder3.decode(new byte[]{}, 217);
      } else if(context.getActivity() == null) {
         error = StringDecoder3.decode(new byte[]{}, 158);
      } else if(context.getCallback() == null) {
         error = StringDecoder3.decode(new byte[]{}, 116);
      } else {
         value = context.getUserId();
         empty = TextUtils.isEmpty(value);
         if(empty) {
            error = AdMediator.decode(new byte[]{}, 187);
         } else {
            value = context.getToken();
            empty = TextUtils.isEmpty(value);
            if(empty) {
               error = StringDecoder3.decode(new byte[]{}, 244);
            } else {
               value = context.getSign();
               empty = TextUtils.isEmpty(value);
               if(empty) {
                  error = AdMediator.decode(new byte[]{}, 45);
               } else {
                  error = "";
               }
            }
         }
      }

      empty = TextUtils.isEmpty(error);
      if(empty) {
         Logger.i(StringDecoder3.decode(new byte[]{}, 129), StringDecoder3.decode(new byte[]{}, 24));
         request.proceed();
      } else {
         String message = AdMediator.decode(new byte[]{}, 185) + error;
         Logger.i(AdMediator.decode(new byte[]{}, 78), message);
         AuthSession.getInstance().onAuthFailed(100);
      }
   }
}
