/*
 * Backs the Wi-Fi list with a list of access points. It reuses WifiListItemView rows and gives the
 * last row a clickable background, while every other row gets the divider.
 */
package com.elbebex.connect.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bluefay.log.Logger;
import com.elbebex.connect.R;
import com.elbebex.connect.model.WifiAccessPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the Wi-Fi list.
 */
public final class WifiListAdapter extends BaseAdapter {

    private Activity activity;
    private List<WifiAccessPoint> items;

    public WifiListAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<WifiAccessPoint>();
    }

    public final void setItems(List<WifiAccessPoint> items) {
        // A non-null list is kept by reference, not copied, and no change notification is sent in
        // this branch.
        if (items != null) {
            this.items = items;
        } else {
            Logger.debug("Clear list");
            // Null clears the held list in place, which also empties a list a caller passed in
            // earlier, and then invalidates the data set.
            this.items.clear();
            notifyDataSetInvalidated();
        }
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int which) {
        return items != null ? items.get(which) : null;
    }

    @Override
    public final long getItemId(int which) {
        return which;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is assumed to be a WifiListItemView; null means a new row is inflated.
        WifiListItemView view = (WifiListItemView) convertView;
        if (view == null) {
            view = (WifiListItemView) activity.getLayoutInflater().inflate(
                    R.layout.wifi_list_item, parent, false);
        }
        view.setPosition(position);
        // For example, with 5 items position 4 gets clickable_background and positions 0 to 3 get
        // the divider.
        view.setBackgroundResource(
                (position == items.size() - 1) ? R.drawable.clickable_background : R.drawable.wifi_list_item_divider);
        view.setAccessPoint(items.get(position));
        return view;
    }

}
