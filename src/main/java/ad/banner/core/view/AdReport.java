/*
 * Holds the identifiers and error details of one ad report and turns them into a JSON string. The
 * constructor sets the four identifiers, update sets the three error strings and the integer code,
 * and toJson reads all eight as they stand.
 */
package ad.banner.core.view;

import ad.view.view.core.core.StringPool;
import ad.view.view.core.core.StringTable;
import org.json.JSONException;
import org.json.JSONObject;

public class AdReport {

    public String adCache = null;
    public String application = null;
    public String activityLayouts = null;
    public String maxRetries = null;
    public String pageMapper = null;
    public String loadCount = null;
    public String entries = null;
    public int adShowing = 0;


    /**
     * Parameters go to fields with different names, e.g. the slot id goes to application and the
     * pos id to maxRetries.
     */
    public AdReport(String parmaActivityId, String parmaSlotId, String parmaPosId, String parmaCruId) {
        this.activityLayouts = parmaActivityId;
        this.application = parmaSlotId;
        this.maxRetries = parmaPosId;
        this.pageMapper = parmaCruId;
    }

    public String getApplication() {
        return application;
    }

    /**
     * Overwrites all four error values on every call; earlier values are lost.
     */
    public void update(String parmaSError, String parmaNError, String parmaErrorMemo, int parmaErrorId) {
        this.entries = parmaSError;
        this.adCache = parmaNError;
        this.loadCount = parmaErrorMemo;
        this.adShowing = parmaErrorId;
    }

    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            // org.json drops a key whose value is null, so string fields never set are left out of
            // the output.
            obj.put(StringTable.decode(new byte[]{}, 13), this.adShowing);
            obj.put(StringPool.decode(new byte[]{}, 204), this.entries);
            obj.put(StringTable.decode(new byte[]{}, 45), this.adCache);
            obj.put(StringPool.decode(new byte[]{}, 116), this.loadCount);
            obj.put(StringPool.decode(new byte[]{}, 88), this.activityLayouts);
            obj.put(StringPool.decode(new byte[]{}, 128), this.application);
            obj.put(StringTable.decode(new byte[]{}, 59), this.maxRetries);
            obj.put(StringTable.decode(new byte[]{}, 113), this.pageMapper);
            return obj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            // An empty string, not null, means building the JSON failed.
            return "";
        }
    }
}
