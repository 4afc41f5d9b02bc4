/*
 * Permission names checkManifest requires the host manifest to declare.
 */
package com.vivo.mobilead.util.manifest;

public class PermissionConstants {

    public static final String[] REQUIRED_PERMISSIONS = new String[] {
    };
}
