// Stand-in for the MSA alliance OAID SDK (com.bun.miitmdid): the listener that receives the IdSupplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
