package StringTable.sdk.ads.model;

/** How the user is asked to act on an ad (the shake hint). */
public class AdInteraction {
}
