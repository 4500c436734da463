/*
 * Base list adapter over a replaceable list of items; subclasses supply the row views, a null list
 * reads as empty, and each row's id is its position.
 */
package com.elbebex.connect.support;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ApListAdapter<T> extends BaseAdapter {

	protected List<T> items;
	protected Activity activity;
	
	public ApListAdapter(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the caller's list itself, not a copy, and then tells the attached views to redraw.
	 */
	public final void setItems(List<T> items) {
		this.items = items;		
		notifyDataSetChanged();
	}
	
}
