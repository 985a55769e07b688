package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager with switches that block swiping, page changes and the child-scroll check.
 */
public class DradatroViewPager extends ViewPager {
    public boolean childScrollDisabled = false;
    public boolean delayChildPressedState = true;
    public boolean swipeDisabled = false;

    public DradatroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (this.childScrollDisabled) {
            return false;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.swipeDisabled) {
            return false;
        }
        // An IllegalArgumentException from the superclass is swallowed, and the event is reported
        // as not intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (this.swipeDisabled) {
            return false;
        }
        // Same handling as onInterceptTouchEvent: the exception yields false.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        if (!this.swipeDisabled) {
            super.setCurrentItem(item);
        }
    }

    public void setDisableChildScroll(boolean disableChildScroll) {
        this.childScrollDisabled = disableChildScroll;
    }

    public void setShouldDelayChildPressedState(boolean delay) {
        this.delayChildPressedState = delay;
    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        return this.delayChildPressedState;
    }

    /**
     * The obfuscated `v(int)` override of ViewPager: one of its public void (int) setters. Not
     * setCurrentItem (overridden above) nor setOffscreenPageLimit (the questionnaire sets that
     * limit while swiping is disabled and relies on it); of the two left, the page margin setters,
     * the app calls neither, so this reading changes no behaviour.
     */
    @Override
    public final void setPageMargin(int item) {
        if (!this.swipeDisabled) {
            super.setPageMargin(item);
        }
    }
}
