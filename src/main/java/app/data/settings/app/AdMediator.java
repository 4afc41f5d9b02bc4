/*
 * Parses a JSON object into a tree of public fields. The AdMediator constructor reads two
 * top-level integers, optional nested objects into AdEvent, an optional array into StringDecoder3,
 * and an array of objects into AdListener entries kept both in order and by name. Each nested
 * class reads its values from the object it is given, and missing integers fall back to 0 or -1.
 * Everything is set once in constructors, and the getters return the stored fields unchanged.
 */
package app.data.settings.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.util.common.settings.Logger;
import app.util.util.common.common.StringDecoder;
import app.util.util.common.common.TextDecoder;

/**
 * Represents an item parsed from a JSON object.
 */
public class AdMediator {
  public String name;
  public int count;
  public int total;

  public AdEvent adCache;
  public AdEvent loadCount;

  public StringDecoder3 adShowing;
  public List<AdListener> maxRetries;
  public HashMap<String, AdListener> pageMapper;

  /**
   * A null input is logged and leaves every field at its default, so the lists and maps stay null.
   * Any exception later is printed and ends parsing, keeping whatever was assigned before it.
   */
  public AdMediator(JSONObject data) {
    name = AdMediator.class.getSimpleName();

    if (data == null) {
      Logger.error(name, StringDecoder.decode(new byte[]{}, 152));
      return;
    }

    try {
      count = data.optInt(TextDecoder.decode(new byte[]{43, 71, 46, 77, 38, 121, 20, 117, 13}, 72));
      total = data.optInt(StringDecoder.decode(new byte[]{}, 25));

      data.optInt(TextDecoder.decode(new byte[]{}, 206));
      data.optInt(StringDecoder.decode(new byte[]{}, 213));

      // Each nested part is built only when its key is present, so adCache, loadCount and
      // adShowing stay null otherwise.
      if(data.optJSONObject(StringDecoder.decode(new byte[]{}, 200))!=null){
        adCache = new AdEvent(data.optJSONObject(StringDecoder.decode(new byte[]{}, 123)));
      }

      if(data.optJSONObject(StringDecoder.decode(new byte[]{}, 38))!=null){
        loadCount = new AdEvent(data.optJSONObject(TextDecoder.decode(new byte[]{}, 146)));
      }

      if(data.optJSONArray(TextDecoder.decode(new byte[]{}, 89))!=null){
        adShowing = new StringDecoder3(data.optJSONArray(TextDecoder.decode(new byte[]{}, 238)));
      }

      JSONArray data2 = data.optJSONArray(StringDecoder.decode(new byte[]{}, 186));

      // These are created before the loop so that callers get empty, non-null collections when the
      // array is missing or empty, provided no earlier step threw.
      maxRetries = new ArrayList<>();
      pageMapper = new HashMap<>();

      if(data2!=null && data2.length()>0) {
        for (int i = 0; i < data2.length(); i++) {
          // getJSONObject throws on a non-object element, and the outer catch then stops the loop
          // with the entries added so far kept.
          JSONObject page = data2.getJSONObject(i);
          AdListener adu = new AdListener(page);
          // Entries are keyed by name, so a later duplicate name replaces the earlier one in
          // pageMapper while both stay in maxRetries. For example, three entries where two share a
          // name give a list of 3 and a map of 2.
          pageMapper.put(AdListener.instance(adu), adu);
          maxRetries.add(adu);
        }
      }
    } catch (Exception e) { e.printStackTrace(); }
  }

  public int getCount(){
    return count;
  }
  public StringDecoder3 getDecoder(){
    return adShowing;
  }
  public int getTotal(){
    return total;
  }
  public AdEvent getAdCache(){
    return adCache;
  }
  public AdEvent getLoadCount(){
    return loadCount;
  }

  public static class StringDecoder3 {
    public List<AdContentListener> items;
    public HashMap<String, AdContentListener> byName;

    /**
     * data2 must be non-null, which the caller checks before constructing. A failing element stops
     * the loop but keeps the items already parsed, and duplicate names keep only the last entry in
     * byName.
     */
    public StringDecoder3(JSONArray data2) {
      items = new ArrayList<>();
      byName= new HashMap<>();
      try {
        for (int i = 0; i < data2.length(); i++) {
          JSONObject o = data2.getJSONObject(i);
          AdContentListener contentItem = new AdContentListener(o);
          items.add(contentItem);
          byName.put(contentItem.name, contentItem);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static class AdEvent{
    public int first, second, third, fourth, fifth, sixth, seventh;
    /**
     * first, sixth and seventh default to 0 when missing, while second through fifth default to
     * -1, so -1 marks an absent value only for those four.
     */
    public AdEvent(JSONObject data) {
      first = data.optInt(StringDecoder.decode(new byte[]{}, 39));
      second = data.optInt(TextDecoder.decode(new byte[]{}, 36), -1);
      third = data.optInt(StringDecoder.decode(new byte[]{}, 180), -1);
      fourth = data.optInt(TextDecoder.decode(new byte[]{}, 5), -1);
      fifth = data.optInt(TextDecoder.decode(new byte[]{}, 171), -1);
      sixth = data.optInt(StringDecoder.decode(new byte[]{}, 38));
      seventh = data.optInt(StringDecoder.decode(new byte[]{}, 45));
    }
  }

  public static class AdContentListener {
    public String name;
    public AdListener listener;

    public AdContentListener(JSONObject data) {
      name = data.optString(StringDecoder.decode(new byte[]{}, 120));
      // The same object is parsed again as an AdListener, so one entry carries both its name and
      // the full set of listener values.
      listener = new AdListener(data);
    }
  }

  public static class AdListener {
    public int id, type, width, height, priority, delay, first, second, third, fourth, fifth, sixth;
    public String name;

    /**
     * id, fifth and sixth default to 0 when missing; every other integer defaults to -1.
     */
    public AdListener(JSONObject data) {
      name = data.optString(TextDecoder.decode(new byte[]{}, 187));
      id = data.optInt(TextDecoder.decode(new byte[]{}, 129));
      type = data.optInt(StringDecoder.decode(new byte[]{}, 8), -1);
      width = data.optInt(TextDecoder.decode(new byte[]{}, 217), -1);
      height = data.optInt(TextDecoder.decode(new byte[]{}, 115), -1);
      priority = data.optInt(StringDecoder.decode(new byte[]{}, 184), -1);
      delay = data.optInt(StringDecoder.decode(new byte[]{}, 33), -1);
      first = data.optInt(TextDecoder.decode(new byte[]{}, 227), -1);
      second = data.optInt(StringDecoder.decode(new byte[]{}, 254), -1);
      third = data.optInt(StringDecoder.decode(new byte[]{}, 219), -1);
      fourth = data.optInt(TextDecoder.decode(new byte[]{}, 115), -1);
      fifth = data.optInt(StringDecoder.decode(new byte[]{}, 200));
      sixth = data.optInt(StringDecoder.decode(new byte[]{}, 251));
    }

    /**
     * Supplies the key under which AdMediator stores each entry in pageMapper.
     */
    public static String instance(AdListener page) {
      return page.name;
    }
  }
}
