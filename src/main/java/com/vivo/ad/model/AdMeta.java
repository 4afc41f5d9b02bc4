/*
 * Keeps up to five string values in fixed slots: the constructor fills them in order and each
 * getter reads one slot.
 */
package com.vivo.ad.model;

/** The five ad-specific macro values that click and track URLs carry. */
public class AdMeta {
    private final String[] macroValues = new String[5];

    public AdMeta(String... values) {
        // Copies at most five entries. Extra values are dropped. A null or short argument leaves
        // the remaining slots null, so two values make the third to fifth getters return null.
        for (int i = 0; i < macroValues.length && values != null && i < values.length; i++) {
            macroValues[i] = values[i];
        }
    }

    public String getFirstMacroValue() {
        return macroValues[0];
    }

    public String getSecondMacroValue() {
        return macroValues[1];
    }

    public String getThirdMacroValue() {
        return macroValues[2];
    }

    public String getFourthMacroValue() {
        return macroValues[3];
    }

    public String getFifthMacroValue() {
        return macroValues[4];
    }
}
