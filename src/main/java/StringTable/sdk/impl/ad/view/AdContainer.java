/*
 * Maps the steps Limits asks for onto template-named hooks a subclass supplies: createViews to
 * initViews, buildLayout to load, whose result still decides whether the picture is set, and
 * getTypeName to getTemplateName. alignRow adds the title row through applyStyle.
 */
package StringTable.sdk.impl.ad.view;

import android.content.Context;
import android.widget.LinearLayout;

import StringTable.sdk.ads.nativead.StringTable.Limits;
import StringTable.sdk.impl.ad.AdDataLimits;

/** A template ad view: the self-laid-out native ad view under its template names. */
public abstract class AdContainer extends Limits {

    public AdContainer(Context context, AdDataLimits limits) {
        super(context, limits);
    }

    public abstract void initViews();

    public abstract boolean load();

    public abstract String getTemplateName();

    @Override
    public void createViews() {
        initViews();
    }

    @Override
    public boolean buildLayout() {
        return load();
    }

    @Override
    public String getTypeName() {
        return getTemplateName();
    }

    public void alignRow(LinearLayout row) {
        applyStyle(row);
    }
}
