/*
 * Carries five settings, a timer, an enabled flag and three strings, created through the nested
 * AdMediator builder. Callers chain its setters and then call build, which copies the builder's
 * current values into a new instance. Later changes to the builder do not reach objects already
 * built, and each build call returns a fresh object. On the built object only titleText and
 * leftButton have setters, though every field is public.
 */
package app.store.net.auth;

import app.common.util.text.codec.PrimaryStringDecoder;
import app.common.util.text.codec.SecondaryStringDecoder;

public class StringDecoder3 {
   public String dirty;
   /**
    * The constructor always overwrites this with the builder's value, which also defaults to -1.
    */
   public int timer = -1;
   public boolean enabled = false;
   public String titleText;
   public String leftButton;

   public StringDecoder3(AdMediator builder) {
      this.timer = builder.timer;
      this.dirty = builder.dirty;
      this.enabled = builder.enabled;
      this.leftButton = builder.leftButton;
      this.titleText = builder.titleText;
   }

   public String getTitleText() {
      return this.titleText;
   }

   @Override
   public String toString() {
      // Unlike the string fields, timer and enabled are appended without a closing quote. The
      // decoded pieces supply the labels between values.
      return PrimaryStringDecoder.decode(new byte[]{}, 203) + this.timer + PrimaryStringDecoder.decode(new byte[]{}, 174) + this.dirty + '\'' + PrimaryStringDecoder.decode(new byte[]{}, 165) + this.enabled + SecondaryStringDecoder.decode(new byte[]{}, 107) + this.leftButton + '\'' + SecondaryStringDecoder.decode(new byte[]{}, 168) + this.titleText + '\'' + '}';
   }

   public String getDirty() {
      return this.dirty;
   }

   public String getLeftButton() {
      return this.leftButton;
   }

   public void setTitleText(String titleText) {
      this.titleText = titleText;
   }

   public void setLeftButton(String leftButton) {
      this.leftButton = leftButton;
   }

   public int getTimer() {
      return this.timer;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   /**
    * There is no chained setter for titleText here, so a built object's titleText comes from this
    * public field or is set afterwards with setTitleText.
    */
   public static class AdMediator {
      public String dirty;
      public String titleText;
      public String leftButton;
      public int timer = -1;
      public boolean enabled = false;

      public AdMediator setEnabled(boolean enabled) {
         this.enabled = enabled;
         return this;
      }

      public AdMediator setLeftButton(String leftButton) {
         this.leftButton = leftButton;
         return this;
      }

      public StringDecoder3 build() {
         return new StringDecoder3(this);
      }

      public AdMediator setTimer(int timer) {
         this.timer = timer;
         return this;
      }

      public AdMediator setDirty(String dirty) {
         this.dirty = dirty;
         return this;
      }

      /**
       * These static readers take a builder as an argument and return the field as it is currently
       * set, whether or not build has been called.
       */
      public static int getTimer(AdMediator builder) {
         return builder.timer;
      }

      public static String getDirty(AdMediator builder) {
         return builder.dirty;
      }

      public static String getLeftButton(AdMediator builder) {
         return builder.leftButton;
      }

      public static String getTitleText(AdMediator builder) {
         return builder.titleText;
      }

      public static boolean isEnabled(AdMediator builder) {
         return builder.enabled;
      }
   }
}
