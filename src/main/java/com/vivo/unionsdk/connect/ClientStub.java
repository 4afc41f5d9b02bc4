package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.IClient;
import com.vivo.unionsdk.cmd.CommandClient;

// The game's binder that the vivo service app (version 600 and up) sends its commands to.
public class ClientStub extends IClient.Stub {
    public ClientStub(AidlServiceManager manager) {
    }

    @Override
    public void doCommand(int commandKey, String jsonArgs) {
        CommandClient.getInstance().onCommandReceived(commandKey, jsonArgs);
    }
}
