/*
 * List view that, on each touch-down, swaps its selector drawable to match where the touched row
 * sits, so the pressed highlight gets the top, middle, bottom or single-row shape. The touch event
 * itself always goes on to ListView unchanged.
 */
package com.elbebex.connect.support;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.elbebex.connect.R;

/**
 * 自定义的圆角背景的列表
 *
 */
public class RoundCornerListView extends ListView {

	public RoundCornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoundCornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int position = this.pointToPosition((int)event.getX(), (int)event.getY());
			if (position != -1) {
				// A row counts as first if it is row 0, or row 1 when row 0's item prints as empty
				// text; with an empty row 0 and two rows in all, touching row 1 picks the
				// single-row shape.
				if (position == 0 || (position == 1 && TextUtils.isEmpty(this.getItemAtPosition(0).toString()))) {
					if (position == this.getAdapter().getCount() - 1) {
						this.setSelector(R.drawable.round_corner_listview_oneitem);
					}else {
						this.setSelector(R.drawable.round_corner_listview_top);
					}
				}else if (position == this.getAdapter().getCount() - 1) {
					this.setSelector(R.drawable.round_corner_listview_bottom);
				}else {
					this.setSelector(R.drawable.round_corner_listview_middleitem);
				}
			}
			break;

		default:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

}
