/*
 * Takes the app's service settings through load, as the channel plugin calls it.
 */
package app.sdk.base.common.module.loader;

import app.sdk.base.common.module.api.config.ServiceConfig;

public interface ContentLoader {
    void load(ServiceConfig config);
}
