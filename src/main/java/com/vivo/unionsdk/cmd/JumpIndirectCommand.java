/*
 * A command with key 10007 whose one parameter is the jump type's enum constant name, not its
 * ordinal.
 */
package com.vivo.unionsdk.cmd;

public class JumpIndirectCommand extends BaseCommand {
    public static final int KEY = 10007;

    public JumpIndirectCommand() {
        super(KEY);
    }

    public void setParams(com.vivo.unionsdk.open.VivoConstants.JumpType type) {
        addParam("jumpType", type.name());
    }
}
