/*
 * Turns the parameters of an incoming command into a VivoPayInfo and hands it to the SdkManager
 * singleton. doExec calls buildPayInfo, which reads each field with getParam under a key from
 * StringDecoder3.decode or AdMediator.timer. The result, null included, goes straight to
 * notifyPayInfo.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.decode.impl.AdMediator;
import stringguard.runtime.core.decode.impl.StringDecoder3;

public class PayInfoCallback extends Callback {
    public PayInfoCallback() {
        // Passes 50203 to the Callback constructor, while ResultCallback passes 50202.
        super(50203);
    }

    // Builds the pay info from the command parameters, or returns null when the flag parameter does not match
    private VivoPayInfo buildPayInfo() {
        String flagParam = getParam(AdMediator.timer(new byte[]{}, 176));
        Logger.i(AdMediator.timer(new byte[]{}, 24), StringDecoder3.decode(new byte[]{}, 68) + flagParam);
        // TextUtils.equals compares null-safely, so an absent flag parameter ends in a null return
        // here rather than an exception.
        if (!TextUtils.equals(flagParam, StringDecoder3.decode(new byte[]{}, 15))) {
            return null;
        }
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(AdMediator.timer(new byte[]{}, 40)));
        builder.setCpOrderNo(getParam(StringDecoder3.decode(new byte[]{}, 131)));
        builder.setProductName(getParam(StringDecoder3.decode(new byte[]{}, 94)));
        builder.setProductDesc(getParam(AdMediator.timer(new byte[]{}, 172)));
        builder.setOrderAmount(getParam(StringDecoder3.decode(new byte[]{}, 224)));
        builder.setVivoSignature(getParam(AdMediator.timer(new byte[]{}, 122)));
        builder.setExtUid(getParam(StringDecoder3.decode(new byte[]{}, 43)));
        builder.setNotifyUrl(getParam(StringDecoder3.decode(new byte[]{}, 3)));
        builder.setExpireTime(getParam(AdMediator.timer(new byte[]{}, 155)));
        // This first extra parameter pairs two decoded constants and takes nothing from the
        // command.
        builder.appendExtParams(StringDecoder3.decode(new byte[]{}, 164), StringDecoder3.decode(new byte[]{}, 87));
        String str2 = StringDecoder3.decode(new byte[]{}, 70);
        String extParam = getParam(str2);
        // The value read under str2 is stored as an extra parameter under its own key.
        builder.appendExtParams(AdMediator.timer(new byte[]{}, 80), extParam);
        builder.setExtInfo(getParam(AdMediator.timer(new byte[]{}, 11)));
        VivoPayInfo build = builder.build();
        return build;
    }

    @Override
    public void doExec(Context context, boolean sync) {
        VivoPayInfo payInfo = buildPayInfo();
        // A null payInfo from a failed flag check is passed on unchanged, and sync plays no part.
        SdkManager.getInstance().notifyPayInfo(payInfo);
    }
}
