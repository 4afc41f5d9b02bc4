package QuaviTra.internal.api.api.api;

/** The device-id SDK's state: initialised, and whether the phone's id service is there. */
public final class State {
    public static boolean supported;
    public static boolean initialized;
}
