/*
 * Turns a list of AdItem reasons into list rows, each a padded TextView showing the item's title.
 * setItems copies the given list into the adapter's own, so changes to the caller's list don't
 * show until setItems runs again.
 */
package com.vivo.ad.dialog2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/** The rows of the action sheet: one feedback reason each. */
public class ItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<AdItem> items = new ArrayList<>();

    public ItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<AdItem> list) {
        // Clearing first means a null list empties the adapter instead of keeping the old rows.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItem getItem(int position) {
        // Out-of-range positions return null instead of throwing; getView, by contrast, expects a
        // position below getCount.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; the padding of 15 dp on every side,
        // converted to pixels, is applied again on each bind.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = DisplayUtils.dp2px(context, 15);
        row.setPadding(padding, padding, padding, padding);
        row.setText(items.get(position).getTitle());
        return row;
    }
}
