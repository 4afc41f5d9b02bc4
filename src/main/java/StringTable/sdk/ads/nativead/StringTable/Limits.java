package StringTable.sdk.ads.nativead.StringTable;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.core.sdk.nativead.NativeAdParams;
import ads.core.sdk.nativead.base.BaseNativeView;
import StringTable.sdk.ad.base.AdData;
import StringTable.sdk.ads.nativead.AdOptions;

/**
 * A native ad view that lays itself out from the ad's values: it makes its views, lays them out and
 * sets the ad's picture when shown; its info row carries the ad's title.
 */
public abstract class Limits extends BaseNativeView {

    public Limits(Context context, AdOptions options) {
        super(context, options);
    }

    public abstract void createViews();

    @Override
    public abstract void setImage(Bitmap bitmap);

    public abstract boolean buildLayout();

    public abstract void addContent(View view);

    public abstract String getTypeName();

    @Override
    public void initView() {
        createViews();
    }

    @Override
    public String getLabel() {
        return getTypeName();
    }

    @Override
    public void bindData(AdData data) {
        NativeAdParams params = (NativeAdParams) activityLayouts;
        if (buildLayout() && params.image != null) {
            setImage(params.image);
        }
    }

    public void applyStyle(LinearLayout row) {
        TextView label = new TextView(getContext());
        label.setText(((NativeAdParams) activityLayouts).title);
        row.addView(label);
        pageMapper.add(label);
    }

    public void onDismiss() {
        close();
    }
}
