/*
 * Takes the result of the config request started by RemoteConfigManager and writes it back into
 * that manager. Both outcomes post the registered listeners to the main thread and then clear the
 * manager's loading flag. Only success merges the returned map into storage.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import guard.text.text.codec.codec.AdMediator;
import guard.text.text.codec.codec.StringDecoder3;

public class ConfigLoadCallback implements DataLoadListener {
  public final RemoteConfigManager owner;

  public ConfigLoadCallback(RemoteConfigManager t) {
    owner = t;
  }

  @Override
  public void onDataLoadFailed(LoadError error) {
    Logger.debug(StringDecoder3.decodeS(new byte[]{}, 167), AdMediator.decodeS(
        new byte[]{}, 28) + error.toString());

    owner.postCallbacks();
    owner.setLoading(false);
  }

  @Override
  public void onDataLoadSucceeded(ParsedData data) {
    Map<String, String> map = (Map<String, String>) data.getMap();
    if (map != null) {
      owner.getStorage().putAll(map);
    }
    owner.postCallbacks();

    // The refresh time is recorded only on success, so a failed load keeps the earlier time.
    ClientInfo.getInstance(owner.getContext()).setLastRefresh(System.currentTimeMillis());

    owner.setLoading(false);
  }
}
