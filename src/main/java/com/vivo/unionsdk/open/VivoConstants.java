/*
 * Holds JumpType, the three destinations that VivoUnionSDK.jumpTo accepts.
 */
package com.vivo.unionsdk.open;

public class VivoConstants {
    public enum JumpType {
        SECRETARY, FORUM, COMMUNITY
    }
}
