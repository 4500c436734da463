/*
 * Scroll view without fading edges that takes over a touch gesture only when the movement is at
 * least as vertical as it is horizontal, which leaves mostly horizontal drags to its children.
 */
package com.elbebex.connect.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	
	private GestureDetector gestureDetector;

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		gestureDetector = new GestureDetector(new ScrollGestureListener());
		this.setFadingEdgeLength(0);
	}

	final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public final boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// With distanceX 10 and distanceY 4 this gives false, so the drag is not intercepted;
			// equal distances count as vertical.
			return Math.abs(distanceY) >= Math.abs(distanceX);
		}		
		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of &&, the detector only sees events that ScrollView itself already wanted to
		// intercept.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}
 
}
