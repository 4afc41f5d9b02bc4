package celb.utils;

public class Constants {
    // Disk-cache key of the short-lived flag set on each reward-video request.
    public static String Keys = "reward_key";
}
