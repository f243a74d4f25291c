/*
 * Draws a grey full ring and, over it, a blue arc whose sweep is proportional to the stored
 * progress. setProgress clamps the value and invalidates the view, and onDraw then repaints both
 * arcs with one shared Paint and oval, switching the colour between them.
 */
package com.ixnoria.vivaone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Ring that shows a download's progress (0 to 100), drawn clockwise from the top. The state icon
 * (pause / continue) sits on top of it in the layout.
 */
public class RoundProgressBar extends View {

    /**
     * Scale of the progress value: the sweep is 360 * progress / MAX degrees.
     */
    private static final int MAX = 100;
    private static final int RING_COLOR = 0xFF5A6270;
    private static final int PROGRESS_COLOR = 0xFF2F80ED;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // Stroke is 3 dp in pixels, e.g. 6 px at density 2.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        // Clamping keeps the sweep between none and one full turn, e.g. 150 becomes 100 and -5
        // becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so insetting by half its width keeps it inside
        // the view and unclipped.
        float inset = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The oval is the largest square centred in the view, e.g. a 100x60 view with a 6 px
        // stroke gives size 60, inset 3 and the oval 23,3 to 77,57.
        mOval.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        mPaint.setColor(RING_COLOR);
        // The full ring goes down first so the progress arc is painted on top of it.
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(PROGRESS_COLOR);
        // Angle 0 is three o'clock, so -90 starts at the top and a positive sweep runs clockwise;
        // the float 360f keeps fractions, e.g. progress 33 sweeps 118.8 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);
    }
}
