/*
 * Joins an app id and a placement id with a decoded separator, and decides whether an ad source is
 * enabled for a placement. That decision reads a per-placement setting string from the shared
 * manager and treats it as a list of integer source ids.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashSet;
import java.util.Set;

import protect.runtime.runtime.strings.strings.AdMediator;
import protect.runtime.runtime.strings.strings.StringDecoder3;

public class PlacementUtil {
    private static final String TAG = AdMediator.timer(new byte[]{},220);

    public static String buildPlacementKey(String aid, String pid) {
        return StringUtil.join(aid, StringDecoder3.decode(new byte[]{},110), pid);
    }

    public static boolean isPlacementIdEnabled(String placementId, int adSource) {
        // A decoded default is passed in case the setting is missing for this placement.
        String devicePlacementKey = GDTADManager.getInstance().getSM()
                .getStringForPlacement(AdMediator.timer(new byte[]{},212), placementId, StringDecoder3.decode(new byte[]{},81));
        String[] sourceList = devicePlacementKey.split(AdMediator.timer(new byte[]{},48));

        Set<Integer> source_list = new HashSet<Integer>();
        // Parsing stops at the first piece that is not an int. Ids read before it are kept and the
        // error is only logged, so with three pieces and a bad second one, only the first id is
        // checked.
        try {
            for (String source : sourceList) {
                source_list.add(Integer.parseInt(source));
            }
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
        // adSource is autoboxed to Integer for the set lookup.
        if (source_list.contains(adSource)) {
            return true;
        } else return false;
    }
}
