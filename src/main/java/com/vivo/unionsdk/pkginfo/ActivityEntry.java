/*
 * Records one manifest component for the reflective manifest reader: the name passed to
 * ComponentBase, a theme value and its intent filters. PackageInfoReader builds these entries for
 * both activities and receivers.
 */
package com.vivo.unionsdk.pkginfo;

import android.content.IntentFilter;

import java.util.ArrayList;

import stringcodec.runtime.internal.decoder.impl.AdMediator;
import stringcodec.runtime.internal.decoder.impl.StringDecoder3;

public class ActivityEntry extends ComponentBase {
    private final ArrayList filters = new ArrayList();
    private int theme;

    public ActivityEntry(String name) {
        super(name);
    }

    @Override
    public String toString() {
        return new StringBuilder().append(AdMediator.timer(new byte[0], 69)).
                append(getName()).append(StringDecoder3.decode(new byte[0], 150)).
                append(this.filters).append(StringDecoder3.decode(new byte[0], 155)).toString();
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up in this entry.
     */
    public ArrayList getFilters() {
        return this.filters;
    }

    public int getTheme() {
        return this.theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void addFilter(IntentFilter intentFilter) {
        // Null filters are dropped.
        if (intentFilter != null) {
            this.filters.add(intentFilter);
        }
    }
}
