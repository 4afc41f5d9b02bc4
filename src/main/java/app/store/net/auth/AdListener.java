/*
 * Holds seven string values as public fields, with a getter and setter for each, plus a toString
 * that joins them with labels. Nothing here checks, converts or links the values. Callers may
 * write the fields directly or through the setters, and reads return whatever was last stored.
 */
package app.store.net.auth;

import app.common.util.text.codec.PrimaryStringDecoder;
import app.common.util.text.codec.SecondaryStringDecoder;

public class AdListener {
   public String entries;
   public String adCache;
   public String adShowing;
   public String maxRetries;
   public String loadCount;
   public String activityLayouts;
   public String application;

   /**
    * Leaves every field null until it is set.
    */
   public AdListener() {
   }

   /**
    * Sets only activityLayouts; the other six fields stay null.
    */
   public AdListener(String activityLayouts) {
      this.activityLayouts = activityLayouts;
   }

   @Override
   public String toString() {
      // Builds the text left to right from a decoded label, then a field, then a single quote, for
      // each field in the order activityLayouts, application, entries, adCache, loadCount,
      // adShowing, maxRetries, and ends with '}'. A null field appears as the word null through
      // string concatenation.
      return PrimaryStringDecoder.decode(new byte[]{}, 203) + this.activityLayouts + '\'' + PrimaryStringDecoder.decode(new byte[]{}, 1) + this.application + '\'' + PrimaryStringDecoder.decode(new byte[]{}, 60) + this.entries + '\'' + PrimaryStringDecoder.decode(new byte[]{}, 218) + this.adCache + '\'' + SecondaryStringDecoder.decode(new byte[]{}, 57) + this.loadCount + '\'' + PrimaryStringDecoder.decode(new byte[]{}, 88) + this.adShowing + '\'' + PrimaryStringDecoder.decode(new byte[]{}, 159) + this.maxRetries + '\'' + '}';
   }

   public String getAdCache() {
      return this.adCache;
   }

   public void setAdCache(String adCache) {
      this.adCache = adCache;
   }

   public void setApplication(String application) {
      this.application = application;
   }

   public void setActivityLayouts(String activityLayouts) {
      this.activityLayouts = activityLayouts;
   }

   public void setEntries(String entries) {
      this.entries = entries;
   }

   public void setAdShowing(String adShowing) {
      this.adShowing = adShowing;
   }

   public void setMaxRetries(String maxRetries) {
      this.maxRetries = maxRetries;
   }

   public String getEntries() {
      return this.entries;
   }

   public String getActivityLayouts() {
      return this.activityLayouts;
   }

   public String getApplication() {
      return this.application;
   }

   public String getLoadCount() {
      return this.loadCount;
   }

   public void setLoadCount(String loadCount) {
      this.loadCount = loadCount;
   }

   public String getAdShowing() {
      return this.adShowing;
   }

   public String getMaxRetries() {
      return this.maxRetries;
   }
}
