/*
 * Builds an integer bit mask of capability flags for an ad request. getPlacementFlags supplies the
 * placement-level bits, and getAdFlags and getFullFlags each OR further bits on top based on
 * settings, screen orientation, autoplay, ad type and splash or interstitial support. Settings are
 * read through GDTADManager's getSM() on each call, except the list of enabled ad types, which is
 * parsed once and kept in a static set.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.intersitial3.InterstitialUtil;
import com.qq.e.comm.plugin.splash.SplashUtil;

import java.util.HashSet;

import stringcrypt.core.internal.decoder.impl.AdMediator;
import stringcrypt.core.internal.decoder.impl.StringDecoder3;

public class AdFlagUtil {

    // ad types from config that are always treated as supported
    private static HashSet<Integer> enabledTypes;

    public static int getAdFlags(AdData adData) {
        int flags = getPlacementFlags(adData.getPlacementId());
        // The setting defaults to 0, so the orientation match below is required unless this
        // setting is 1.
        boolean ignoreScreenParam = GDTADManager.getInstance().getSM().getInteger(
                AdMediator.decode(new byte[]{}, 224), 0) == 1;
        // The outer setting defaults to 1; when it is anything else, bit 1 stays clear and the
        // orientation is never read.
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder3.decode(new byte[]{}, 74), 1) == 1
                && (ignoreScreenParam || StringDecoder3.decode(new byte[]{},
                240).equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation()))) {
            flags |= 1;
        }
        if (adData.isAutoPlay()) {
            flags |= 2;
        }
        if (isSupportedType(adData.getAdType())) {
            flags |= 0x40;
        }
        if (SplashUtil.isSupported(adData)) {
            flags |= 0x800;
        }
        return flags;
    }

    private static int getPlacementFlags(String pid) {
        // 188 differs from 60 only by the 0x80 bit, set for placements enabled by config
        int flags = (isEnabledForPlacement(pid) ? 188 : 60) | 0x200 | 0x400;
        if (InterstitialUtil.isSupported(pid)) {
            flags |= 0x1000;
        }
        return flags | 0x2000;
    }

    private static boolean isSupportedType(int adType) {
        // The set is built on the first call only and never reloaded, so later changes to the
        // setting are not seen.
        if (enabledTypes == null) {
            enabledTypes = new HashSet<Integer>();
            try {
                for (String enabledType : GDTADManager.getInstance().getSM().getString(
                        AdMediator.decode(new byte[]{},
                                165), AdMediator.decode(new byte[]{}, 128)).split(
                        StringDecoder3.decode(new byte[]{},
                                243))) {
                    // A non-numeric piece makes parseInt throw; the exception is logged below and
                    // the entries added before it are kept.
                    enabledTypes.add(Integer.parseInt(enabledType));
                }
            } catch (Exception e) {
                Logger.logException(e.getMessage(), e);
            }
        }
        // A type named in the config list is supported outright; any other type, or any type when
        // the list is empty, is supported only if it is one of the six built-in types below.
        if (enabledTypes.isEmpty() || !enabledTypes.contains(adType)) {

            return adType == AdType.EXPRESS2.getValue()
                    || adType == AdType.NATIVEUNIFIEDAD.getValue()
                    || adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue()
                    || adType == AdType.INTERSTITIAL3_FULL.getValue()
                    || adType == AdType.REWARDVIDEOAD.getValue()
                    || adType == AdType.REWARDVIDEOAD2.getValue();
        }
        return true;
    }

    /**
     * Unlike getAdFlags, 0x40 and 0x800 are set unconditionally here, and bit 1 depends only on
     * the orientation matching a configured value, with no settings check.
     */
    public static int getFullFlags(String pid) {
        int flags = getPlacementFlags(pid);
        if (StringDecoder3.decode(new byte[]{}, 11).equals(
                GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
            flags |= 1;
        }
        return flags | 0x40 | 0x800;
    }

    private static boolean isEnabledForPlacement(String pid) {
        // This per-placement setting defaults to 1, so a placement with no override is treated as
        // enabled and gets the 0x80 bit.
        return GDTADManager.getInstance().getSM().getIntegerForPlacement(
                AdMediator.decode(new byte[]{}, 189), pid, 1) == 1;
    }
}
