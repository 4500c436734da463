/*
 * Custom button view that highlights while pressed: touch events drive a two-value state, 0 for
 * idle and 1 for pressed, which switches the background between black and blue, and a release
 * inside the view calls the registered listener. Measuring records the padded content size and
 * places each state drawable in it; drawing shifts by the padding and paints the drawable for the
 * current state.
 */
package com.elbebex.browser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WkBrowserAbsButton extends View {
    /**
     * Indexed by state, so any array set here needs at least two entries; a null entry draws
     * nothing.
     */
    private Drawable[] stateDrawables;
    protected int state;
    private OnButtonClickListener listener;
    protected int availableWidth;
    protected int availableHeight;
    /**
     * Becomes true once bounds are computed with a positive content size, which stops onDraw from
     * recomputing them.
     */
    private boolean boundsSet = false;

    public interface OnButtonClickListener {

        void onClick(WkBrowserAbsButton button);

    }

    public WkBrowserAbsButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Views that draw nothing skip onDraw by default, and clearing the flag lets the state
        // drawable paint.
        this.setWillNotDraw(false);
        this.initView();
    }

    public WkBrowserAbsButton(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.setWillNotDraw(false);
        this.initView();
    }

    public final void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    private void initView() {
        this.setBackgroundColor(0xff000000);
        this.state = 0;
    }

    private void setState(int state) {
        // Repeated calls with the same state, which are common during ACTION_MOVE, cause no
        // redraw.
        if (this.state != state) {
            this.state = state;
            if (this.state == 1) {
                this.setBackgroundColor(0xff1981eb);
            } else {
                this.setBackgroundColor(0xff000000);
            }
            this.invalidate();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setState(1);
                break;
            case MotionEvent.ACTION_UP: {
                // The state is read before the reset because a click counts only if the finger is
                // still inside when it lifts.
                int state = this.state;
                this.setState(0);
                if (state == 1 && this.listener != null) {
                    try {
                        // Exceptions from the listener are caught and printed so they stay out of
                        // touch handling.
                        this.listener.onClick(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.setState(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int width = this.getWidth();
                int height = this.getHeight();
                float x = event.getX();
                float y = event.getY();
                // Moving out of the view clears the press, and moving back in sets it again.
                if (x >= 0 && x <= width && y >= 0 && y <= height) {
                    this.setState(1);
                } else {
                    this.setState(0);
                }
                break;
            }
        }
        // Returning true for every event keeps the move and up events arriving after a down.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are used whatever the mode, so the view takes the size the parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        this.availableWidth = width - paddingLeft - paddingRight;
        this.availableHeight = height - paddingTop - paddingBottom;
        this.setMeasuredDimension(width, height);
        if (this.stateDrawables != null) {
            for (Drawable drawable : this.stateDrawables) {
                this.updateDrawableBounds(drawable);
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Handles the case where measuring found no drawables or no positive size.
        if (!this.boundsSet && this.stateDrawables != null) {
            for (Drawable drawable : this.stateDrawables) {
                this.updateDrawableBounds(drawable);
            }
        }
        Drawable drawable = null;
        if (this.stateDrawables != null && this.stateDrawables[this.state] != null) {
            drawable = this.stateDrawables[this.state];
        }
        if (drawable != null) {
            int saveCount = canvas.getSaveCount();
            canvas.save();
            canvas.translate(this.getPaddingLeft(), this.getPaddingTop());
            drawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    // Centers the drawable inside the padded content area.
    private void updateDrawableBounds(Drawable drawable) {
        if (drawable != null) {
            int intrinsicWidth = drawable.getMinimumWidth();
            int intrinsicHeight = drawable.getMinimumHeight();
            // Falls back to the measured size when onMeasure has not produced a positive content
            // area.
            if (this.availableWidth <= 0) {
                this.availableWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
            }
            if (this.availableHeight <= 0) {
                this.availableHeight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
            }
            if (this.availableWidth > 0 && this.availableHeight > 0) {
                this.boundsSet = true;
                // Example: a content area of 100 by 60 and a drawable of 40 by 20 give offsets of
                // 30 and 20 and bounds of (30, 20, 70, 40); a larger drawable gets a negative
                // offset and spills past both edges.
                int offsetLeft = (this.availableWidth - intrinsicWidth) >> 1;
                int offsetTop = (this.availableHeight - intrinsicHeight) >> 1;
                drawable.setBounds(offsetLeft, offsetTop, intrinsicWidth + offsetLeft, offsetTop + intrinsicHeight);
            }
        }
    }

}
