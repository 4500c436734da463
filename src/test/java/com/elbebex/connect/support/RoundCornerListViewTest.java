/*
 * Checks that RoundCornerListView chooses its selector drawable from where the touched row sits:
 * top, middle, bottom, or the one-item shape when the list has a single row. listOf lays the list
 * out at 300 by 1000 pixels so every row has a child view. selectorAfterTouch sends an ACTION_DOWN
 * just inside a row's top edge to onInterceptTouchEvent, then reads which drawable resource the
 * selector was created from.
 */
package com.elbebex.connect.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.elbebex.connect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundCornerListViewTest {

    private static int selectorAfterTouch(RoundCornerListView list, int position) {
        View row = list.getChildAt(position);
        // x 5 and y one pixel below the row's top fall inside that row, so the list maps the touch
        // to the row's position.
        list.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, row.getTop() + 1, 0));
        return shadowOf(list.getSelector()).getCreatedFromResId();
    }

    private static RoundCornerListView listOf(String... rows) {
        RoundCornerListView list = new RoundCornerListView(RuntimeEnvironment.getApplication(), null);
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows));
        // Without measure and layout the list has no child views, and getChildAt would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 1000);
        return list;
    }

    @Test
    public void pressedRowGetsTheShapeOfItsPlaceInTheList() {
        RoundCornerListView list = listOf("a", "b", "c");
        assertEquals(R.drawable.round_corner_listview_top, selectorAfterTouch(list, 0));
        assertEquals(R.drawable.round_corner_listview_middleitem, selectorAfterTouch(list, 1));
        assertEquals(R.drawable.round_corner_listview_bottom, selectorAfterTouch(list, 2));
    }

    @Test
    public void aSingleRowAndARowUnderAnEmptyOneCountAsTop() {
        assertEquals(R.drawable.round_corner_listview_oneitem, selectorAfterTouch(listOf("only"), 0));
        // A row below an empty first row gets the top shape, as if the empty row were not there.
        assertEquals(R.drawable.round_corner_listview_top, selectorAfterTouch(listOf("", "b", "c"), 1));
    }
}
