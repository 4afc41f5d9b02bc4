package app.core.lib.lib.policy;

import android.app.Activity;

import app.core.lib.lib.app.AppSettings;

/** The agreement's consent rule and its pages (user agreement, privacy policy, third-party list) per company. */
public final class Limits {
    private static final Limits instance = new Limits();

    public static Limits getInstance() {
        return instance;
    }

    public int getAgreementFlag() {
        return AppSettings.getConfig().getAgreementFlag();
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        AppSettings.getConfig().openUrl(activity, AppSettings.getConfig().getPage("userAgreementUrls", companyIndex));
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        AppSettings.getConfig().openUrl(activity, AppSettings.getConfig().getPage("privacyPolicyUrls", companyIndex));
    }

    public void openThirdParty(Activity activity, int companyIndex) {
        AppSettings.getConfig().openUrl(activity, AppSettings.getConfig().getAgreementUrl());
    }
}
