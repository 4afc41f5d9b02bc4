/*
 * Marked @ServiceImpl, it hands a non-null service config to the shared ConfigManager for
 * initialization and ignores a null one.
 */
package app.sdk.channel.platform.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.base.common.module.api.config.ServiceConfig;
import app.sdk.base.common.module.loader.ContentLoader;
import app.sdk.channel.platform.config.ConfigManager;

@ServiceImpl
public class ContentLoaderImpl implements ContentLoader {

    @Override
    public void load(ServiceConfig e) {
        if (e == null) return;
        ConfigManager.getInstance().init(e);
    }
}
