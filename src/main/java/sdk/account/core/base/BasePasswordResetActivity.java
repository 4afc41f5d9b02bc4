package sdk.account.core.base;

import android.app.ProgressDialog;
import android.os.Handler;

/** Base of the password-reset screen: the account base screen under the names the reset screen uses. */
public class BasePasswordResetActivity extends sdk.platform.user.account.BaseAccountActivity {
    public Handler handler;
    public ProgressDialog progressDialog;
    // the ID number's check result (see InputValidator)
    public String normalizedInput = InputValidator.validateCode("");

    public final Runnable accountCheckRunnable = getSections;
    public final Runnable confirmCheckRunnable = checkConfirmPassword;
    public final Runnable codeCheckRunnable = () -> showError(normalizedInput);
}
