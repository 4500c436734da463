/*
 * Button for the menu grid, drawn as a fixed 70dp square with its label centred horizontally and
 * placed one text size up from the bottom edge. Margins are fixed at 10dp on every side and
 * exposed through getters; ButtonGridLayout reads them to size and place cells.
 */
package com.elbebex.browser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class MenuItemButton extends WkBrowserAbsButton {
    private Paint textPaint;
    private int marginTop;
    private int marginBottom;
    private int marginLeft;
    private int marginRight;

    private String label;

    public final int getMarginLeft() {
        return marginLeft;
    }

    public final int getMarginTop() {
        return marginTop;
    }

    public final int getMarginRight() {
        return marginRight;
    }

    public final int getMarginBottom() {
        return marginBottom;
    }

    /**
     * Ignores the parent's measure specs, so the grid's measure(0, 0) calls still yield the fixed
     * square.
     */
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (70 * density),
                (int) (70 * density));
    }

    /**
     * The baseline sits one text size above the bottom edge. With 14dp text on a 70dp button at
     * density 1, x = (70 − label width) / 2 and the baseline is at y = 56.
     */
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stringLength = textPaint.measureText(label);
        canvas.drawText(label, (getWidth() - stringLength) / 2.0F,
                getHeight() - textPaint.getTextSize(), textPaint);
    }

    /** A labelled button with 10dp margins. */
    MenuItemButton(Context context, String label) {
        super(context, null);
        float density = context.getResources().getDisplayMetrics().density;
        this.label = label;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(14 * density);
        marginTop = marginBottom = marginLeft = marginRight = (int) (10 * density);
    }
}
