/*
 * Reads a status code from the command parameters and reports it to SdkManager's status listener.
 * It acts only when doExec runs with sync true.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.decode.impl.AdMediator;
import stringguard.runtime.core.decode.impl.StringDecoder3;

public class ResultCallback extends Callback {
    public ResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean sync) {
        if (sync) {
            // 103 if an error escapes, 104 on a failed parse, otherwise the parsed status
            int status = 103;
            try {
                String param = getParam(StringDecoder3.decode(new byte[]{}, 65));
                String statusParam = getParam(StringDecoder3.decode(new byte[]{}, 69));
                String tag = StringDecoder3.decode(new byte[]{}, 147);
                Logger.i(tag, StringDecoder3.decode(new byte[]{}, 148) + param + AdMediator.timer(new byte[]{}, 118) + statusParam);
                // Integer.valueOf throws NumberFormatException on a null or non-numeric value, so
                // an absent status parameter ends as 104.
                status = Integer.valueOf(statusParam);
            } catch (Exception e) {
                status = 104;
                String tag = AdMediator.timer(new byte[]{}, 20);
                Logger.e(tag, StringDecoder3.decode(new byte[]{}, 109) + e);
            } finally {
                // This sits in finally so that every sync call reports a status, whether parsing
                // succeeded or not.
                SdkManager.getInstance().notifyStatusListener(status);
            }
        }
    }
}
