/*
 * Draws a row of five stars for a rating between 0 and 5. setStar stores the clamped value and
 * asks for a redraw. onMeasure gives the view a 16dp height and a width of one square per star.
 * onDraw first paints each star in gray, then repaints its left part in amber, cut to the part of
 * the value that star covers.
 */
package com.ixnoria.vivaone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Five stars in a row, filled from the left up to the star value (0 to 5; halves and other
 * fractions fill part of a star). Display only: the detail screens open the rating dialog from
 * the row around it.
 */
public class CustomerRatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int EMPTY_COLOR = 0xFF5A6270;
    private static final int FILL_COLOR = 0xFFFFC107;

    /**
     * Reused on every draw: the paint only changes colour, and buildStar rebuilds the path for
     * each star.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private float mStar;

    public CustomerRatingBar(Context context) {
        super(context);
    }

    public CustomerRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values outside 0..5 are clamped.
     */
    public void setStar(float star) {
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        // Redraws so the new fill shows at once.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 2 the wanted height is 32px and the wanted width is 160px plus the
        // horizontal padding, each adjusted by its measure spec.
        int height = resolveSize((int) (16 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        int width = resolveSize(height * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each star's cell is a square whose side is the smaller of the content height and a fifth
        // of the content width, so all five stars fit both ways.
        float size = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT);
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            // A radius of 0.9 of half the cell leaves a small gap between neighbouring stars.
            buildStar(left + size / 2, getPaddingTop() + size / 2, size / 2 * 0.9f);
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(mStarPath, mPaint);
            // The share of this star to fill: with mStar 3.5 the stars get 1, 1, 1, 0.5 and 0.
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                canvas.save();
                // Clips to the left fraction of the cell at full view height, so only that part of
                // the amber star shows.
                canvas.clipRect(left, 0, left + size * fill, getHeight());
                mPaint.setColor(FILL_COLOR);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float radius) {
        mStarPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up, alternating between the outer
            // radius and an inner radius of 0.45.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.45f;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
