package com.dradatro.android.notificationinbox.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh container that lets horizontal gestures reach its children.
 */
public final class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    public float lastTouchX;
    public final int touchSlop;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The slop is in pixels scaled for the device, matching the coordinates from MotionEvent.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Horizontal moves beyond the touch slop are left to the children
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // The copy is recycled on every return path.
        MotionEvent eventCopy = MotionEvent.obtain(motionEvent);
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            // Distance is measured from the down point, not from the previous move. Example: with
            // a slop of 8, a 10 px sideways move is not intercepted.
            if (action == MotionEvent.ACTION_MOVE && Math.abs(motionEvent.getX() - this.lastTouchX) > ((float) this.touchSlop)) {
                eventCopy.recycle();
                return false;
            }
        } else {
            // ACTION_DOWN records the start point for later moves.
            this.lastTouchX = eventCopy.getX();
        }
        eventCopy.recycle();
        return super.onInterceptTouchEvent(motionEvent);
    }
}
