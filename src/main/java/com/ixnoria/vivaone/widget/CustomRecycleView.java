/*
 * A RecyclerView that takes over a touch stream only when its own interception logic agrees and a
 * gesture detector sees a scroll with more vertical than horizontal movement. Horizontal drags
 * therefore stay with child views.
 */
package com.ixnoria.vivaone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecycleView extends RecyclerView {

    private GestureDetector mGestureDetector;

    public CustomRecycleView(@NonNull Context context) {
        super(context);
        // The detector is built without a context and fed every intercepted event through
        // onInterceptTouchEvent.
        mGestureDetector = new GestureDetector(new YScrollDetector());
    }

    public CustomRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(new YScrollDetector());
    }



    /**
     * Because of the short-circuit &&, the detector receives an event only when
     * super.onInterceptTouchEvent returned true.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only intercept scrolls that are more vertical than horizontal
        return super.onInterceptTouchEvent(e) && mGestureDetector.onTouchEvent(e);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Distances are between successive move events, so the vertical-versus-horizontal test
            // is made on each step, not on the whole drag.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

}
