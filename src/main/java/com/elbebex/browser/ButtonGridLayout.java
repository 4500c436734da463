/*
 * Places MenuItemButton children in a fixed grid of columns × rows and reports each button's tap
 * to an OnItemClickListener as the button's id. Cell size comes from the first child alone, so
 * every child is expected to measure and carry margins like it. With centered set, neighbouring
 * margins overlap by the smaller margin, which shrinks both the measured size and the positions.
 */
package com.elbebex.browser;

import android.content.Context;
import android.view.ViewGroup;

public final class ButtonGridLayout extends ViewGroup implements WkBrowserAbsButton.OnButtonClickListener {
    private OnItemClickListener listener;
    protected int columns;
    protected int rows;
    /**
     * Public copies of the size computed in the last onMeasure.
     */
    public int measuredWidth;
    public int measuredHeight;
    private boolean centered;

    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    @Override
    public final void onClick(WkBrowserAbsButton browserAbsButton) {
        if (listener != null) {
            listener.onItemClick(browserAbsButton.getId());
        }
    }

    /**
     * Measures children with unspecified specs and ignores the parent's specs. The size depends on
     * the declared columns and rows, not on how many children exist. Example with 70px buttons,
     * 10px margins, 3 columns, 1 row and no padding: width 3 × (70 + 10 + 10) = 270, height 90.
     * Centering makes the width 270 − 2 × 10 = 250 and leaves the height at 90.
     */
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count;
        if (getChildCount() == 0) {
            setMeasuredDimension(getPaddingLeft()
                    + getPaddingRight(), getPaddingTop()
                    + getPaddingBottom());
        } else {

            for (count = 0; count < getChildCount(); count++) {
                getChildAt(count).measure(0, 0);
            }

            // A first child that is not a MenuItemButton throws ClassCastException here.
            MenuItemButton menuItemButton = (MenuItemButton) getChildAt(0);

            measuredWidth = columns
                    * (menuItemButton.getMeasuredWidth()
                    + menuItemButton.getMarginLeft() + menuItemButton
                    .getMarginRight()) + getPaddingLeft()
                    + getPaddingRight();

            measuredHeight = rows
                    * (menuItemButton.getMeasuredHeight()
                    + menuItemButton.getMarginTop() + menuItemButton
                    .getMarginBottom()) + getPaddingTop()
                    + getPaddingBottom();

            // Centering lets neighbouring margins overlap: 360 − 3 × min(10, 10) = 330. Height
            // subtracts the smaller vertical margin the same way.
            if (centered) {
                measuredWidth = measuredWidth
                        - (columns - 1)
                        * Math.min(menuItemButton.getMarginLeft(),
                        menuItemButton.getMarginRight());

                measuredHeight = measuredHeight
                        - (rows - 1)
                        * Math.min(menuItemButton.getMarginTop(),
                        menuItemButton.getMarginBottom());
            }

            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    /**
     * Child n goes to row n / columns and column n % columns. Example with 3 columns, 90px cells
     * and 10px margins: child 4 is row 1, column 1, with its cell at (90, 90). The button is
     * placed at (100, 100), or at (90, 90) with centering after subtracting 10 per preceding
     * column and row.
     */
    protected final void onLayout(boolean changed, int l, int t, int r,
                                  int b) {
        for (int count = 0; count < getChildCount(); count++) {

            int rowcount = count / columns;
            int columncount = count % columns;
            MenuItemButton menuItemButton = (MenuItemButton) getChildAt(count);

            int cellLeft = getPaddingLeft()
                    + columncount
                    * (menuItemButton.getMeasuredWidth()
                    + menuItemButton.getMarginLeft() + menuItemButton
                    .getMarginRight());

            int cellTop = getPaddingTop()
                    + rowcount
                    * (menuItemButton.getMeasuredHeight()
                    + menuItemButton.getMarginTop() + menuItemButton
                    .getMarginBottom());

            int left = cellLeft + menuItemButton.getMarginLeft();
            int top = cellTop + menuItemButton.getMarginTop();
            if (centered) {
                left = left
                        - columncount
                        * Math.min(menuItemButton.getMarginLeft(),
                        menuItemButton.getMarginRight());

                top = top
                        - rowcount
                        * Math.min(menuItemButton.getMarginTop(),
                        menuItemButton.getMarginBottom());
            }

            menuItemButton.layout(left, top, left
                    + menuItemButton.getMeasuredWidth(), top
                    + menuItemButton.getMeasuredHeight());
        }
    }

    /**
     * columns must be non-zero, because onLayout divides by it.
     */
    ButtonGridLayout(Context context, OnItemClickListener listener, int columns, int rows,
                     boolean centered) {
        super(context);
        this.listener = listener;
        this.columns = columns;
        this.rows = rows;
        this.centered = centered;
        setBackgroundColor(0xFF212121);
    }

    /** Adds a button that reports its id when tapped. */
    final void addItem(int id, String label) {
        MenuItemButton button = new MenuItemButton(getContext(), label);
        button.setId(id);
        button.setOnButtonClickListener(this);
        addView(button);
    }
}
