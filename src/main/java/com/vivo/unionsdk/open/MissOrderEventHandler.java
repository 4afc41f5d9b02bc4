/*
 * Handler given a list of OrderResultInfo; registered through registerMissOrderEventHandler.
 */
package com.vivo.unionsdk.open;

public interface MissOrderEventHandler {
    void process(java.util.List<OrderResultInfo> orders);
}
