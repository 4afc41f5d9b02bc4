/*
 * Shows a rounded, list-based choice sheet for one ad's items. An item with children opens a
 * second level under a header with a back button, and a leaf item ends the choice. Builder
 * collects the data, listeners and callback, then creates the dialog at a gravity and dp offset
 * and calls show. show stays hidden without an unfinished Activity context or without items, and
 * once the ad's config is marked as hinted it only shows a toast. Picking a leaf dismisses the
 * sheet, shows that toast, notifies the callback, reports the choice and marks the config.
 */
package com.vivo.ad.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewIdUtil;

import java.util.ArrayList;

import runtime.support.core.text.decode.StringDecoder;

public class ActionSheetDialog extends Dialog {
    private Context context;
    private AdInfo dataModel;
    private String sourceName;
    private Callback2 callback;
    private ItemAdapter adapter;
    private ListView listView;
    /**
     * Holds the optional header at index 0 and the list after it, so a child count of 2 means the
     * header is attached.
     */
    private ContentLayout container;
    private TextView titleView;
    /**
     * Created on the first drill-down and reused after that; going back detaches it instead of
     * destroying it.
     */
    private View headerView;

    public ActionSheetDialog(@NonNull Context context, int gravity, float y) {
        super(context);
        this.context = context;
        initWindow(gravity, y);
    }

    private void initWindow(int gravity, float y) {
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // Must run before the setContentView call at the end of this method, because the platform
        // rejects window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // The dp offset is converted to pixels and set as the window's y, which shifts the
            // window away from the edge that the gravity picks.
            window.getAttributes().y = DisplayUtils.dp2px(context, y);
            window.setGravity(gravity);
            // 透明背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (context instanceof Activity) {
            setOwnerActivity((Activity)context);
        }
        // The container and the list both use this one drawable instance as their background, so
        // both get the white rounded shape with 10 dp corners.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(DisplayUtils.dp2px(context, 10));
        container = new ContentLayout(context, DisplayUtils.dp2px(context, 249f));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(gradientDrawable);
        adapter = new ItemAdapter(context);
        listView = new ListView(context);
        listView.setBackground(gradientDrawable);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A leaf (null or empty children) ends the choice. Any other item swaps the list
                // for its children under a header with its title.
                AdItem item = adapter.getItem(position);
                if (item != null) {
                    if (item.getChildren() == null || item.getChildren().size() == 0) {
                        selectItem(item);
                    } else {
                        addHeader(item.getTitle(), item.getChildren());
                    }
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        // The width is fixed at 320 dp and the height wraps the content.
        setContentView(container, new ViewGroup.LayoutParams(DisplayUtils.dp2px(context, 320f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must be called before show, which returns early when the data or its items are missing.
     */
    public void setData(AdInfo data, String sourceName) {
        dataModel = data;
        this.sourceName = sourceName;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * The order is: dismiss, toast, callback with the item id, report, then set the config's hint
     * flag so any later show only toasts. dataModel is non-null here because show checked it
     * before the list could be clicked.
     */
    private void selectItem(AdItem item) {
        this.dismiss();
        showHint();
        if (callback != null) {
            callback.onSelected(item.getId());
        }
        AdReporter.reportSelect(dataModel, item.getId(), sourceName);
        // With no config, nothing records the choice, so the sheet can appear again on the next
        // show.
        if (dataModel.getConfig() != null) {
            dataModel.getConfig().setHint(true);
        }
    }

    @Override
    public void show() {
        // A non-Activity context makes show do nothing. This check also guards the Activity cast
        // in showHint.
        if (context == null || !(context instanceof Activity)
                || ((Activity)context).isFinishing()) {
            return;
        }
        // With no items there is nothing to list, so neither the sheet nor the toast appears.
        if (dataModel == null || dataModel.getItems() == null
                || dataModel.getItems().size() == 0) {
            return;
        }
        // 判断当前广告是否已经选择过了
        if (dataModel.getConfig() != null && dataModel.getConfig().isHint()) {
            showHint();
            return;
        }
        // Every show starts again from the top-level items, even after an earlier drill-down.
        updateList();
        super.show();
    }

    private void updateList() {
        // Removes the header when it is attached, so the top level shows without a back button,
        // then reloads the top-level items.
        if (headerView != null && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        adapter.setItems(dataModel.getItems());
    }

    private void showHint() {
        // The cast holds because showHint is only reached after show has confirmed an Activity
        // context.
        if (!((Activity)context).isFinishing()) {
            Toast toast = Toast.makeText(context, StringDecoder.decode(new byte[]{}, 216), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void addHeader(String title, ArrayList<AdItem> children) {
        // A drill-down needs a non-empty title and non-empty children; otherwise the click changes
        // nothing.
        if (children == null || children.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }
        if (headerView == null) {
            headerView = createHeader();
        }
        // titleView is assigned inside createHeader, so it is non-null once headerView exists.
        titleView.setText(title);
        // The parent check stops a second add when a child item with its own children is picked
        // while the header is already shown.
        if (headerView.getParent() == null) {
            container.addView(headerView, 0, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
        }
        adapter.setItems(children);
    }

    /**
     * Builds a row with a tappable back arrow on the left, a centred one-line title filling the
     * rest and a 0.5 dp divider under the title. As a side effect, it assigns titleView.
     */
    private View createHeader() {
        RelativeLayout parent = new RelativeLayout(context);
        int m20f = DisplayUtils.dp2px(context, 20.33f);
        parent.setPadding(0, 0, m20f, 0);

        int m10 = DisplayUtils.dp2px(context, 10);

        RelativeLayout backLayout = new RelativeLayout(context);
        // Generated ids are needed so the title and divider can be positioned with the RIGHT_OF
        // and BELOW rules.
        backLayout.setId(ViewIdUtil.generateViewId());
        backLayout.setPadding(m20f, m10, m10, m10);

        ImageView arrow = new ImageView(context);
        arrow.setImageDrawable(BitmapUtils.getDrawable(context, StringDecoder.decode(new byte[]{}, 221)));
        RelativeLayout.LayoutParams arrowLP = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(context, 7.67f),
                DisplayUtils.dp2px(context, 13.27f));
        backLayout.addView(arrow, arrowLP);
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        backLp.addRule(RelativeLayout.ALIGN_LEFT);
        backLp.addRule(RelativeLayout.CENTER_VERTICAL);
        parent.addView(backLayout, backLp);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back always returns to the top-level items, however many levels deep the sheet
                // is.
                updateList();
            }
        });

        titleView = new TextView(context);
        titleView.setId(ViewIdUtil.generateViewId());
        titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 136)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DisplayUtils.dp2px(context, 5f),
                DisplayUtils.dp2px(context, 15.33f),
                DisplayUtils.dp2px(context, 5f),
                DisplayUtils.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The title starts right of the back area and stretches to the parent's right edge, less a
        // 17.67 dp margin.
        titleLp.addRule(RelativeLayout.RIGHT_OF, backLayout.getId());

        titleLp.rightMargin = DisplayUtils.dp2px(context, 17.67f);
        parent.addView(titleView, titleLp);

        ImageView line = new ImageView(context);
        line.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 207))));
        RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(context, 0.5f)
        );
        lineLp.addRule(RelativeLayout.BELOW, titleView.getId());
        // The divider starts 20.33 dp in, the same as the back area's left padding.
        lineLp.leftMargin = m20f;
        parent.addView(line, lineLp);
        return parent;
    }

    /**
     * Receives the id of the leaf item the user picked.
     */
    public interface Callback2 {
        void onSelected(String id);
    }

    /**
     * Keeps the settings until show2 or showAt is called; each of those calls builds a new dialog
     * from them.
     */
    public static class Builder {
        private Context context;
        private AdInfo data;
        private String sourceName;
        private OnDismissListener dismissListener;
        private OnShowListener showListener;
        private Callback2 callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(AdInfo data) {
            this.data = data;
            return this;
        }

        public Builder setSourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        public void show2() {
            // Centred, with no vertical offset.
            showAt(Gravity.CENTER, 0);
        }

        public void showAt(int gravity, float y) {
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context, gravity, y);
            actionSheetDialog.setData(data, sourceName);
            actionSheetDialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            actionSheetDialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            actionSheetDialog.setCallback(callback);
            // show may return without displaying, for example when the ad's choice was already
            // made, in which case only the toast appears.
            actionSheetDialog.show();
        }

    }
}
