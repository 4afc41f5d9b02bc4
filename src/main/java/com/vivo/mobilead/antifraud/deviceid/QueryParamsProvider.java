/*
 * Supplies query parameters as one string through its single method.
 */
package com.vivo.mobilead.antifraud.deviceid;

public interface QueryParamsProvider {
    String getQueryParams();
}
