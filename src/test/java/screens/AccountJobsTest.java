/*
 * Drives the sign-up and password-reset screens by typing into their fields and clicking their
 * buttons. The tests then idle the main looper so delayed steps such as toasts and finishing run.
 * Outcomes are checked through AccountServer and the "account" shared preferences. AccountServer
 * is also called directly, both to create existing accounts and to probe results: register returns
 * -1 for an existing account and 0 for a new one, and login returns -5 for a wrong password.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;

import com.account.PasswordResetActivity;
import com.app.register.RegisterActivity;
import com.braratra.activity.WebViewActivity;
import com.jh.gzdssjh.vivo.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import account.server.AccountServer;
import sdk.account.core.base.InputValidator;
import app.sdk.ChannelRunner;

/** Sign-up (with its agreement links) and password reset, against the account server's stand-in. */
@RunWith(ChannelRunner.class)
public class AccountJobsTest {
    /**
     * The ID number every valid form uses; the screens accept it.
     */
    static final String ID = "11010519491231002X";

    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads "last_account" from the "account" preferences, or "" if it was never written.
     */
    static String lastAccount() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("account", 0).getString("last_account", "");
    }

    /**
     * Advances the looper clock by whole seconds, running any posts due in that time.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Fills all five fields with matching passwords "pw1" and leaves the agreement unchecked, so
     * each test decides on it.
     */
    private RegisterActivity filledSignUp(String account) {
        RegisterActivity signUp = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(signUp, R.id.et_account, account);
        type(signUp, R.id.et_password, "pw1");
        type(signUp, R.id.et_confirm_password, "pw1");
        type(signUp, R.id.et_real_name, "Ann Li");
        type(signUp, R.id.et_code, ID);
        return signUp;
    }

    @Test
    public void signUpRegistersTheAccount() {
        RegisterActivity signUp = filledSignUp("ann");
        signUp.agreementCheckBox.setChecked(true);
        signUp.findViewById(R.id.tv_realname_register).performClick();
        // The toast is checked after one second and finishing after one more second.
        idle(1);
        assertEquals("", ShadowToast.getTextOfLatestToast()); // the success text is hidden
        idle(1);
        assertTrue(signUp.isFinishing());
        assertEquals("ann", lastAccount());
        // Register now returns -1, which proves that the sign-up created "ann".
        assertEquals(-1, AccountServer.register("ann", "x", "x", ID));
    }

    @Test
    public void signUpOfATakenAccountShowsTheServersAnswer() {
        // "bob" is registered first, so the sign-up hits a taken account.
        AccountServer.register("bob", "pw", "Bob", ID);
        RegisterActivity signUp = filledSignUp("bob");
        signUp.agreementCheckBox.setChecked(true);
        signUp.findViewById(R.id.tv_realname_register).performClick();
        idle(1);
        // The server's answer is shown in the toast verbatim, and the screen stays open.
        assertEquals("account taken", ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void signUpWithoutTheAgreementAsksFirst() {
        RegisterActivity signUp = filledSignUp("cid");
        // With the agreement unchecked, the click opens a dialog instead of registering.
        signUp.findViewById(R.id.tv_realname_register).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Accepting does not finish the screen at once: after 2 s the box is checked, and after 1
        // s more the screen finishes.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(signUp.isFinishing());
        idle(2);
        assertTrue(signUp.agreementCheckBox.isChecked());
        idle(1);
        assertTrue(signUp.isFinishing());
        // The dialog path registered the account, so register reports it as existing.
        assertEquals(-1, AccountServer.register("cid", "x", "x", ID));
    }

    @Test
    public void wrongIdNumberIsHintedAndRefused() {
        RegisterActivity signUp = filledSignUp("dan");
        // Replaces the ID with one whose last character differs; the hint toast appears after 3 s
        // of idling, without any click.
        type(signUp, R.id.et_code, "110105194912310021");
        idle(3);
        assertEquals("The ID number's check digit is wrong", ShadowToast.getTextOfLatestToast());
        signUp.agreementCheckBox.setChecked(true);
        signUp.findViewById(R.id.tv_realname_register).performClick();
        // Register still returns 0 for "dan", so the refused sign-up created nothing.
        assertEquals(0, AccountServer.register("dan", "x", "x", ID));
        // validateCode is static and returns the message for an input that is too short.
        assertEquals("The ID number must be 17 digits and a check digit", InputValidator.validateCode("1234"));
    }

    @Test
    public void agreementLinksOpenThePages() {
        RegisterActivity signUp = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Spanned text = (Spanned) signUp.agreementText.getText();
        // Spans come in text order: the first opens the privacy policy page, the second the user
        // agreement.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(signUp.agreementText);
        // Returns the intent of the most recently started activity.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/agreement/privacy_policy.html", page.getStringExtra(""));
        links[1].onClick(signUp.agreementText);
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("file:///android_asset/agreement/user_agreement.html", page.getStringExtra(""));
    }

    /**
     * Fills the account, the new password twice and the ID number.
     */
    private PasswordResetActivity filledReset(String account, String id) {
        PasswordResetActivity reset = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
        type(reset, R.id.q1_, account);
        type(reset, R.id.i26, "new1");
        type(reset, R.id.od_, "new1");
        type(reset, R.id.lby, id);
        return reset;
    }

    @Test
    public void passwordResetSetsTheNewPassword() {
        AccountServer.register("eve", "old", "Eve", ID);
        PasswordResetActivity reset = filledReset("eve", ID);
        // This button submits the reset.
        reset.findViewById(R.id.tv_realname_login).performClick();
        idle(2);
        assertTrue(reset.isFinishing());
        assertEquals("eve", lastAccount());
        // The old password now fails with -5, so the reset took effect.
        assertEquals(-5, Integer.parseInt(AccountServer.login("eve", "old", 2026)));
    }

    @Test
    public void passwordResetChecksItsFields() {
        AccountServer.register("fay", "old", "Fay", ID);
        PasswordResetActivity reset = filledReset("fay", ID);
        // The confirm field no longer matches, so the reset is refused and "new1" still fails to
        // log in.
        type(reset, R.id.od_, "other");
        reset.findViewById(R.id.tv_realname_login).performClick();
        idle(1);
        assertFalse(reset.isFinishing());
        assertEquals(-5, Integer.parseInt(AccountServer.login("fay", "new1", 2026)));

        // "gus" was never registered; the server's "no such account" toast shows after plain
        // idling, with no extra delay.
        PasswordResetActivity unknown = filledReset("gus", ID);
        unknown.findViewById(R.id.tv_realname_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no such account", ShadowToast.getTextOfLatestToast());
    }
}
