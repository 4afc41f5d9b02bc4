/*
 * An enum type with no constants, so only null can stand in for it.
 */
package com.cyretro.adqualitysdk.sdk;

public enum ISAdQualityLogLevel {
}
