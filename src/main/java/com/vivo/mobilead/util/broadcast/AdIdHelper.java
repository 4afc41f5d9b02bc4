/*
 * Assigns a fresh random ad id to an AdInfo when its material calls for one. generateId turns a
 * random UUID into a string with every occurrence of one fixed decoded substring removed, and
 * fillAdIds decides from the material whether to call it.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.MaterialItem;

import java.util.List;
import java.util.UUID;

import guard.strings.codec.runtime.impl.StringDecoder3;

public class AdIdHelper {
        public static String generateId() {
            UUID uuid = UUID.randomUUID();
            return uuid.toString().replace(StringDecoder3.decode(new byte[]{(byte) 0xf8}, 0xd5), "");
        }

        /**
         * A nonzero autoCfIn or autoOpenApp always replaces any existing id. Otherwise an id is
         * created only when none is set and the first material item has a type above 10. For
         * example, type 11 gets an id and type 10 does not. A null or empty item list leaves the
         * id unchanged.
         */
        public static void fillAdIds(AdInfo adInfo) {
            if (adInfo == null || adInfo.getMaterial() == null) {
                return;
            }
            AdMaterial adMaterial2 = adInfo.getMaterial();
            int autoCfIn = adMaterial2.getAutoCfIn();
            int autoOpenApp = adMaterial2.getAutoOpenApp();
            if (autoCfIn != 0 || autoOpenApp != 0) {

                String openAdId = generateId();
                adInfo.setAdId(openAdId);
            }

            if (TextUtils.isEmpty(adInfo.getAdId())) {

                List<MaterialItem> materialItems = adInfo.getMaterial().getMaterials();
                if (materialItems != null && materialItems.size() > 0) {
                    MaterialItem adMaterial = materialItems.get(0);

                    if (adMaterial != null && adMaterial.getType() > 10) {
                        String cfAdId = generateId();
                        adInfo.setAdId(cfAdId);

                    }
                }
            }

        }
    }
