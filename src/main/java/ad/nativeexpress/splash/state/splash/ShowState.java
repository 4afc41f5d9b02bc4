package ad.nativeexpress.splash.state.splash;

/** Whether the last reward video was shown. */
public class ShowState {
    public static boolean lastShown;
}
