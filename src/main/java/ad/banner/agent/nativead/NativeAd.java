package ad.banner.agent.nativead;

/** A loaded native ad an adapter hands out. */
public class NativeAd {
}
