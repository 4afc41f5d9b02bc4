/*
 * Holds two ad display flags, whether a timer and a count text are shown, fixed when the object is
 * built from the mutable AdMediator builder. Callers set options on AdMediator, then call build(),
 * which passes the builder to the private constructor. The constructor reads the flags through
 * AdMediator's static accessors. The timer defaults to off and the count text to on. The flags are
 * copied as primitives, so later builder changes do not reach an AdBridge that is already built.
 */
package StringTable.game.core.core.ad;

public final class AdBridge {
           
  public final boolean timerEnabled;
  public final boolean   countTextEnabled;

  private AdBridge(AdMediator builder) {
    // The constructor is the only place these final flags are set, so each AdBridge reflects the
    // builder as it stood when build() ran.
    this.timerEnabled   = AdMediator.timer(builder);
    AdMediator.dirty(builder);
    AdMediator.leftButton(builder);
    AdMediator.titleText(builder);
    AdMediator.defaultKey(builder);
    this.countTextEnabled   = AdMediator.countText(builder);

  }

 
  public boolean isTimerEnabled() {
    return timerEnabled;
  }
  public boolean isCountTextEnabled() {
    return countTextEnabled;
  }

  public final static class AdMediator {

      /**
       * Starts false, so a built AdBridge has no timer unless setTimer(true) is called first.
       */
      public boolean timer = false;


      public boolean leftButtonEnabled = true;
      public boolean titleText = true;

      public boolean leftButton = true;
      public boolean countText = true;
      public boolean dirty = true;

      public static boolean timer(AdMediator builder) { return builder.timer; }


      public static boolean leftButton(AdMediator builder) {  return builder.leftButtonEnabled; }

      public static boolean titleText(AdMediator builder) {  return builder.leftButton; }

      public static boolean defaultKey(AdMediator builder) {  return builder.titleText; }

      public static boolean countText(AdMediator builder) {  return builder.countText; }
      public static boolean dirty(AdMediator builder) {  return builder.dirty; }

      /**
       * Returns this builder so setters can be chained before build().
       */
      public AdMediator setTimer(boolean timer) {
          this.timer = timer;
          return this;
      }

      /**
       * Builds {@link AdBridge} with the values set on this builder.
       *
       * @return - configured instance of {@link AdBridge}
       */
      public AdBridge build() {
          return new AdBridge(this);
      }

      public AdMediator disableDirty() {
          dirty = false;
          return this;
      }

      public AdMediator disableTitleText() {
          titleText = false;
          return this;
      }

  }
}
