/*
 * Opens the privacy policy and user agreement pages through AppSettings' config, with the
 * application context that ModuleContext holds.
 */
package sdk.platform.common.helper.agreement;

import app.core.lib.lib.app.AppSettings;
import sdk.module.internal.internal.common.ModuleContext;

/** Opens the agreement's pages (of the first company) from anywhere in the app. */
public final class AgreementHelper {
    private static final AgreementHelper instance = new AgreementHelper();

    public static AgreementHelper getInstance() {
        return instance;
    }

    public void openPrivacyPolicy() {
        // Asks the config for the page at index 0 under privacyPolicyUrls and opens it;
        // openUserAgreement does the same with userAgreementUrls.
        AppSettings.getConfig().openUrl(ModuleContext.equalsKey().getContext(), AppSettings.getConfig().getPage("privacyPolicyUrls", 0));
    }

    public void openUserAgreement() {
        AppSettings.getConfig().openUrl(ModuleContext.equalsKey().getContext(), AppSettings.getConfig().getPage("userAgreementUrls", 0));
    }
}
