package app.cache.worker.store.model;

/**
 * Plain holder for a long and two ints, plus an optional string, exposed both as public fields and
 * through same-named accessors.
 */
public class AdListener {
   public long activityLayouts;
   public int application;
   public int entries;
   public String adCache;
   /**
    * The trailing extra argument is not stored, in this constructor and the next two.
    */
   public AdListener(long activityLayouts, int application, int entries, int extra) {
      this.activityLayouts = activityLayouts;
      this.application = application;
      this.entries = entries;
   }

   public AdListener(long activityLayouts, int application, int entries, long extra) {
      this.activityLayouts = activityLayouts;
      this.application = application;
      this.entries = entries;
   }

   public AdListener(long activityLayouts, int application, int entries, String extra) {
      this.activityLayouts = activityLayouts;
      this.application = application;
   }

   public long activityLayouts() { return this.activityLayouts; }

   public int entries() { return this.entries; }

   public String adCache() { return this.adCache; }

   /**
    * The only constructor that sets adCache; entries keeps its default of 0.
    */
   public AdListener(long activityLayouts, int application, String adCache) {
      this.activityLayouts = activityLayouts;
      this.application = application;
      this.adCache = adCache;
   }

   public int application() { return this.application; }
}
