package app.main.feature.screen.ui.dialog;

import android.app.Dialog;

import app.main.feature.service.token.TokenHandler;

/** A consent dialog's task: the user's answer, the owner holding the token handler, the dialog and its code. */
public class DialogHostTask {
    public interface Consent {
        boolean isAllowed();

        String token();
    }

    public static class Owner {
        public TokenHandler instance;
    }

    public final Consent consent;
    public final Owner owner;
    public final Dialog dialog;
    public final int code;

    public DialogHostTask(Consent consent, Owner owner, Dialog dialog, int code) {
        this.consent = consent;
        this.owner = owner;
        this.dialog = dialog;
        this.code = code;
    }
}
