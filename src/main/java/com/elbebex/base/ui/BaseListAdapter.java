/*
 * Base adapter that answers count, item and id queries from a held list and builds a layout
 * inflater from the given activity; subclasses supply getView and build rows through getInflater.
 */
package com.elbebex.base.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private Activity activity;
    private List<T> items;
    private LayoutInflater inflater;

    public BaseListAdapter(Activity activity, List<T> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.activity = activity;
        // The caller's list is stored by reference, so later changes to it show through in the
        // adapter.
        this.items = list;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public final void setItems(List<T> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Observers are not notified here, so the caller must refresh the view itself.
        this.items = list;
    }

    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public final LayoutInflater getInflater() {
        return this.inflater;
    }
}
