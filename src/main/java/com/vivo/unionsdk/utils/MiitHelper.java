package com.vivo.unionsdk.utils;

/**
 * Wrapper of the MSA device-id (OAID) library. The library is an outside native part; when its
 * classes are not in the app, no ids are available and the supplier config is not checked.
 */
public final class MiitHelper {
    private static boolean libraryPresent;

    public static void initMiitLibrary() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            libraryPresent = true;
        } catch (Throwable e) {
            libraryPresent = false;
        }
    }

    /** True when the MSA library is packed into the app (its supplier config must then be set). */
    public static boolean isOutward() {
        return libraryPresent;
    }

    public static class Ids {
        private final String udid;
        private final String vaid;
        private final String aaid;

        public Ids(String udid, String vaid, String aaid) {
            this.udid = udid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        public String getUdid() { return udid; }
        public String getVaid() { return vaid; }
        public String getAaid() { return aaid; }
    }

    public static class IdInfo {
        private final String oaid;
        private final String vaid;
        private final String aaid;

        public IdInfo(String oaid, String vaid, String aaid) {
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        public String getOaid() { return oaid; }
        public String getVaid() { return vaid; }
        public String getAaid() { return aaid; }
    }
}
