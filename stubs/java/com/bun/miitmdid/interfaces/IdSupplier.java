// Stand-in for the MSA alliance OAID SDK (com.bun.miitmdid, an AAR not on Maven Central):
// the ids that the SDK hands to its listener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
