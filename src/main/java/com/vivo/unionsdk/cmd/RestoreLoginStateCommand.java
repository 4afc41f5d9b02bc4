/*
 * A command with key 10010 that carries an account's open id, token, user name and user id.
 * Through addParentParam it can also carry a parent account's open id and user id.
 */
package com.vivo.unionsdk.cmd;

public class RestoreLoginStateCommand extends BaseCommand {
    public static final int KEY = 10010;

    public RestoreLoginStateCommand() {
        super(KEY);
    }

    public void setCommandPrams(com.vivo.sdkplugin.info.PluginEntry entry) {
        addParam("openId", entry.getOpenId());
        addParam("authToken", entry.getToken());
        addParam("userName", entry.getUserName());
        addParam("userId", entry.getUserId());
    }

    public void addParentParam(com.vivo.sdkplugin.info.PluginEntry parent) {
        addParam("parentOpenId", parent.getOpenId());
        addParam("parentUserId", parent.getUserId());
    }
}
