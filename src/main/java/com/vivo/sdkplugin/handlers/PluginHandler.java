package com.vivo.sdkplugin.handlers;

/** One step of the authentication chain; it calls request.proceed() to pass on to the next step. */
public interface PluginHandler {
   void handle(PluginRequest request);

   interface PluginRequest {
      void proceed();
   }
}
