package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

// Asks the vivo service app to open one of its pages (user center, pay, exit dialog, ...).
public class JumpCommand extends BaseCommand {
    public static final int KEY = 10018;

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(KEY);
        setParams(params);
        addParam("jumpType", String.valueOf(jumpType));
        if (activity != null) {
            addParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
        }
    }
}
