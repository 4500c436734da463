/*
 * A ViewPager that claims every touch sequence for itself and keeps its parent from intercepting
 * drags. It reports a tap on the current page to a listener and leaves every other gesture to
 * normal paging.
 */
package com.fenrovio.wifikey.wifilocating.appwall.support;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager
{

    public ChildViewPager(Context context)
    {
        super(context);

    }

    public ChildViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private PointF downP = new PointF();
    private PointF curP = new PointF();
    private OnSingleTouchListener onSingleTouchListener;

    /**
     * Returning true sends every event to onTouchEvent here, so child views of the pages never
     * receive touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // always handle touches here so single taps can be detected
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        curP.x = ev.getX();
        curP.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            downP.x = ev.getX();
            downP.y = ev.getY();
            // This stops parent views from intercepting for the rest of this gesture. It is
            // repeated on move so an enclosing scroll container cannot take over midway.
            this.getParent().requestDisallowInterceptTouchEvent(true);
           
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            this.getParent().requestDisallowInterceptTouchEvent(true);
            

        }

        if (ev.getAction() == MotionEvent.ACTION_UP)
        {
            // 移动在滑动误差以内，触发onclick事件
            float absDiffX = Math.abs(downP.x - curP.x);
            float absDiffY = Math.abs(downP.y - curP.y);
            // Both axes must stay under 10 pixels. Down at (100,50) and up at (106,58) gives 6 and
            // 8, which is a tap; up at (112,50) gives 12 and falls through to normal paging.
            if (absDiffX < 10 && absDiffY < 10)
            {
                int currentItem = getCurrentItem();
                if (onSingleTouchListener != null)
                {
                    onSingleTouchListener.onSingleTouch(currentItem);
                    // The up event is consumed without reaching super only when a listener is set.
                    // With no listener it is passed on as usual.
                    return true;
                }

            }
        }
        return super.onTouchEvent(ev);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener singleTouchListener)
    {
        this.onSingleTouchListener = singleTouchListener;
    }

    public interface OnSingleTouchListener
    {
        public void onSingleTouch(int position);
    }
}
