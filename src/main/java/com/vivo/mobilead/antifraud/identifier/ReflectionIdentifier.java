/*
 * Gets an identifier by reflection. It loads a class by decoded name, creates it with its
 * no-argument constructor, then calls a decoded method that takes a Context and casts the result
 * to String.
 */
package com.vivo.mobilead.antifraud.identifier;

import android.content.Context;

import java.lang.reflect.Method;

import stringcodec.runtime.core.decode.support.AdMediator;
import stringcodec.runtime.core.decode.support.StringDecoder3;

public final class ReflectionIdentifier extends IdProvider {
    private Context context;

    public ReflectionIdentifier(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        try {
            Class res = Class.forName(StringDecoder3.decode(new byte[]{}, 0xc2));
            Object instance = res.newInstance();
            Method method = res.getMethod(AdMediator.timer(new byte[]{}, 30), Context.class);
            String ids = (String) method.invoke(instance, context);

            return ids;
        } catch (Exception e) {
            return "";
        }
    }

}
