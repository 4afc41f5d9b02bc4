/*
 * Plain holder for the floating zone texts of a DPA ad, filled through its public fields
 * (BaseAdInfo builds one with AdParseUtil) and printed by toString.
 */
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

/** The floating text zone of a DPA ad. */
public class DpaFloatingZone {

    public String primaryText;
    public String secondaryText;
    public String[] textItems;
    public String extraText;
    public String extraDetail;
    public String actionText;

    @Override
    public String toString() {
        // Arrays.toString prints a null textItems as null, so a zone that was never filled still
        // prints.
        return "DpaFloatingZone{" + primaryText + ", " + secondaryText + ", " + Arrays.toString(textItems) + ", "
                + extraText + ", " + extraDetail + ", " + actionText + "}";
    }
}
