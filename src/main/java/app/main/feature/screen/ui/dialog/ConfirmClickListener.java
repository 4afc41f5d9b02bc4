/*
 * Handles a click on a dialog's confirm control. It reports a stats event with the given code,
 * hands the host consent's token to the owner's token handler when one exists, and then dismisses
 * the dialog.
 */
package app.main.feature.screen.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.stats.StatsReporter;

import app.common.util.text.codec.KeyStringDecoder;
import app.common.util.text.codec.StringDecoder3;
import app.main.feature.service.token.TokenHandler;

import java.util.HashMap;
import java.util.Map;

public class ConfirmClickListener implements View.OnClickListener {
    public final DialogHostTask host;
    public final int code;
    public final Dialog dialog;

    public ConfirmClickListener(DialogHostTask host, int code, Dialog dialog) {
        this.host = host;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> params = new HashMap<>();
        String event;
        // The consent check chooses both the parameter key and the event name, while the value
        // stored is always this listener's code.
        if (host.consent.isAllowed()) {
            params.put(KeyStringDecoder.decode(new byte[]{}, 3), code);
            event = StringDecoder3.decode(new byte[]{},
                    99);
        } else {
            params.put(StringDecoder3.decode(new byte[]{}, 219), code);
            event = StringDecoder3.decode(new byte[]{}, 238);
        }
        StatsReporter.reportEvent(event, params);
        TokenHandler engine = host.owner.instance;
        // With no handler instance the token is skipped, but the event is still reported and the
        // dialog still closes.
        if (engine != null) {
            engine.handleToken(host.consent.token());
        }
        dialog.dismiss();
    }
}
