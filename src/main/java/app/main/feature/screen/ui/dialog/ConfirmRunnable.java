/*
 * When run, passes the host's owner, dialog, consent and code to DialogController.loaded.
 */
package app.main.feature.screen.ui.dialog;

public class ConfirmRunnable implements Runnable {
    public final DialogHostTask host;

    public ConfirmRunnable(DialogHostTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        DialogController.loaded(host.owner, host.dialog, host.consent, host.code);
    }
}
