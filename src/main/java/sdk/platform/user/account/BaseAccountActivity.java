package sdk.platform.user.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import sdk.account.core.base.InputValidator;

/** Base of the account screens (sign-up, password reset): its handler, progress dialog, delayed field hints and the account record. */
public class BaseAccountActivity extends Activity {
    public static AccountRecord currentAd;

    public Handler activityLayouts;
    public ProgressDialog entries;
    // the ID number's check result (see InputValidator)
    public String errorMessage = InputValidator.validateCode("");

    public final Runnable getSections = () -> showError("Please check the account");
    public final Runnable checkConfirmPassword = () -> showError("The passwords differ");
    public final Runnable checkCode = () -> showError(errorMessage);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentAd = new AccountRecord(this);
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
