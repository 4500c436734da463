/*
 * TextView that can sweep a highlight across its text. startShimmer sets a flag and posts a
 * ShimmerTicker 50 ms later, onDraw installs a horizontal gradient shader shifted by the elapsed
 * time, and stopShimmer removes the pending callback and redraws without the shader. onSizeChanged
 * builds the gradient and matrix that onDraw uses.
 */
package com.elbebex.connect.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class ProgressTextView extends TextView {
    private int width = 0;
    private LinearGradient gradient;
    private boolean animating = false;
    /**
     * Holds the pending ShimmerTicker; null means no tick is scheduled.
     */
    Runnable callback = null;
    private long startTime;
    private Matrix matrix;

    public ProgressTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressTextView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (width != getMeasuredWidth()) {
            width = getMeasuredWidth();
            // The gradient spans from -width to 0, one view width left of the text. It is mostly
            // transparent white at both ends and opaque white in the middle, and CLAMP extends the
            // faint edge colour beyond that range.
            gradient = new LinearGradient(-width, 0, 0, 0, new int[]{0x33ffffff, 0xffffffff, 0x33ffffff}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
            matrix = new Matrix();
        }
    }

    public final void startShimmer() {
        animating = true;
        // Schedules only when no tick is pending, so repeated calls neither reset the start time
        // nor stack callbacks.
        if (callback == null) {
            startTime = System.nanoTime();
            scheduleRedraw();
        }
    }

    private void scheduleRedraw() {
        callback = new ShimmerTicker(this);
        postDelayed(callback, 50);
    }

    public final void stopShimmer() {
        animating = false;
        if (callback != null) {
            removeCallbacks(callback);
            callback = null;
        }
        // Invalidates so that the next onDraw clears the shader and draws plain text.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getPaint().setShader(animating ? gradient : null);
        if (animating) {
            long dur = 1000000000L;
            // Elapsed time wraps every second and maps to a shift from 0 to 2*width. For example,
            // with width 300 and 250 ms elapsed, tx = 300*2*250000000/1000000000 = 150, which
            // moves the band from -300..0 to -150..150.
            long elapsedNanos = (System.nanoTime() - this.startTime) % dur;
            int tx = (int) (width * 2 * elapsedNanos / dur);
            matrix.setTranslate(tx, 0);
            gradient.setLocalMatrix(matrix);
            // While animating, each draw schedules a new tick if none is held in callback.
            if (callback == null) {
                scheduleRedraw();
            }
        }
        super.onDraw(canvas);
    }
}
