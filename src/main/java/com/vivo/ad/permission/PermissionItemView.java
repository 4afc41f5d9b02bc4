/*
 * Shows one Permission as a vertical pair of text views, a 15 dp title over an 11 dp description,
 * inside a padded LinearLayout. createView builds the views and bindData fills them from getData,
 * so bindData relies on createView having run first.
 */
package com.vivo.ad.permission;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DisplayUtils;

import runtime.support.core.text.decode.StringDecoder;

public class PermissionItemView extends BaseConnection<Permission> {

    private LinearLayout container;
    private TextView titleView;
    private TextView describeView;

    public PermissionItemView(Context context) {
        super(context);
    }

    @Override
    public void bindData() {
        Permission data = getData();
        // With no data, the views keep whatever text they already hold.
        if (data != null) {
            titleView.setText(data.getTitle());
            // A fixed suffix from StringDecoder is appended to the description text.
            describeView.setText(data.getDescribe() + StringDecoder.decode(new byte[]{}, 83));
        }
    }

    @Override
    public View createView() {
        // Without a context, no views are built and null is returned, which leaves titleView and
        // describeView unset.
        if (context == null) {
            return null;
        }
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 163)));
        describeView = new TextView(context);
        describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        describeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 189)));
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(titleView);
        container.addView(describeView);
        // The padding is 20 dp left, 10 dp top, 38.33 dp right and 23 dp bottom, each converted to
        // pixels.
        int left = DisplayUtils.dp2px(context, 20f);
        int top = DisplayUtils.dp2px(context, 10f);
        int right =  DisplayUtils.dp2px(context, 38.33f);
        int bottom = DisplayUtils.dp2px(context, 23f);
        container.setPadding(left, top, right, bottom);
        return container;
    }
}
