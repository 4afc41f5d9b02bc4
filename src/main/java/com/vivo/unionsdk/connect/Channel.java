package com.vivo.unionsdk.connect;

import com.vivo.unionsdk.cmd.BaseCommand;

// A way to the vivo service app that commands go through.
public interface Channel {
    void sendCommand(BaseCommand command);
}
