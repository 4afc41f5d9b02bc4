/*
 * Inflates the login layout, keeps its account and password fields, and gives the login button an
 * AdLoadClickListener bound to this activity. The static accessors let that listener read the
 * fields, and canLogin lets it refuse a second login while the progress dialog is showing.
 * showError puts a message in a short toast.
 */
package com.app.realname.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.jh.gzdssjh.vivo.R;

/** The real-name login screen: account and password; the login button's work is AdLoadClickListener's. */
public class RealnameLoginActivity extends Activity {
    public ProgressDialog progressDialog;
    private EditText accountInput;
    private EditText passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realname_login);
        accountInput = findViewById(R.id.et_login_account);
        passwordInput = findViewById(R.id.et_login_password);
        findViewById(R.id.btn_realname_login).setOnClickListener(new AdLoadClickListener(this));
    }

    /** No second login while one is under way. */
    public static boolean canLogin(RealnameLoginActivity activity) {
        // A null dialog means no login has started yet, so the first press is allowed.
        return activity.progressDialog == null || !activity.progressDialog.isShowing();
    }

    public static EditText getAccountInput(RealnameLoginActivity activity) {
        return activity.accountInput;
    }

    public static EditText getPasswordInput(RealnameLoginActivity activity) {
        return activity.passwordInput;
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
