package com.dradatro.android.results.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the workout screen: its pages follow each other from top to bottom, so vertical
 * swipes and fake drags (offsets in pixels of its height) move between them. Swiping can be
 * locked (lock/unlock, disablePaging/enablePaging) and kept inside a window of pages (setWindow);
 * scrollToItem moves to a page on its own, isAutoScrolling being set while it does.
 */
public class VerticalWindowViewPager extends ViewPager {
    public boolean isAutoScrolling;
    public boolean locked;
    public boolean pagingEnabled = true;
    public int windowFrom = 0;
    public int windowTo = Integer.MAX_VALUE;
    public final SparseIntArray pageProgress = new SparseIntArray();
    public PageTransformer pageTransformer;
    public float lastTouchY;

    public VerticalWindowViewPager(Context context) {
        this(context, null);
    }

    public VerticalWindowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        super.setPageTransformer(true, this::placePage);
    }

    /**
     * The given transformer is applied on top of the vertical placement of the pages: its
     * translationY is an offset to the page's place in the column.
     */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        pageTransformer = transformer;
        super.setPageTransformer(reverseDrawingOrder, this::placePage);
    }

    private void placePage(View page, float position) {
        float offsetY = 0f;
        if (pageTransformer != null) {
            page.setTranslationY(0f);
            pageTransformer.transformPage(page, position);
            offsetY = page.getTranslationY();
        }
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(position * page.getHeight() + offsetY);
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public void enablePaging() {
        pagingEnabled = true;
    }

    public void disablePaging() {
        pagingEnabled = false;
    }

    /**
     * Swipes reach only the pages from lowerBound to upperBound (both included).
     */
    public void setWindow(int lowerBound, int upperBound) {
        windowFrom = lowerBound;
        windowTo = upperBound;
    }

    public void setAutoScrolling(boolean autoScrolling) {
        isAutoScrolling = autoScrolling;
    }

    /**
     * The progress (0 to 100) of the page's timed item, kept for the page.
     */
    public void setPageProgress(int page, int progress) {
        pageProgress.put(page, progress);
    }

    private boolean canSwipe() {
        return pagingEnabled && !locked && !isAutoScrolling;
    }

    /**
     * The pager works horizontally inside: a vertical gesture is handed on as the horizontal one it
     * stands for, and a fake drag by y pixels moves as far as y/height of a page.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastTouchY;
                lastTouchY = ev.getY();
                // An upward swipe leads to the next page, a downward one to the previous page.
                if ((dy < 0 && getCurrentItem() >= windowTo) || (dy > 0 && getCurrentItem() <= windowFrom)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(swapXY(ev));
    }

    @Override
    public void fakeDragBy(float yOffset) {
        float height = getHeight();
        super.fakeDragBy(height > 0 ? yOffset * getWidth() / height : yOffset);
    }

    /**
     * With settle the pager moves to the page the drag points at; without it, it stays on the page
     * the drag began on.
     */
    public void endFakeDrag(boolean settle) {
        int item = getCurrentItem();
        super.endFakeDrag();
        if (!settle) {
            setCurrentItem(item, false);
        }
    }

    /**
     * Scrolls to the item at the given velocity (pixels a second), the way ViewPager times a fling:
     * four times the time the distance takes at that velocity.
     */
    public void scrollToItem(int item, int velocity) {
        if (getAdapter() == null || item < 0 || item >= getAdapter().getCount() || item == getCurrentItem()) {
            return;
        }
        if (isFakeDragging() || !beginFakeDrag()) {
            setCurrentItem(item, true);
            return;
        }
        isAutoScrolling = true;
        final float distance = (getCurrentItem() - item) * (float) getHeight();
        long duration = velocity > 0 ? 4L * Math.round(1000f * Math.abs(distance / velocity)) : 0L;
        final float[] dragged = {0f};
        ValueAnimator animator = ValueAnimator.ofFloat(0f, distance);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (isFakeDragging()) {
                fakeDragBy(value - dragged[0]);
            }
            dragged[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                post(() -> runPostedTask(VerticalWindowViewPager.this));
            }
        });
        animator.start();
    }

    /**
     * Ends the scroll of scrollToItem once its animation has finished.
     */
    public static void runPostedTask(VerticalWindowViewPager pager) {
        if (pager.isFakeDragging()) {
            pager.endFakeDrag(true);
        }
        pager.isAutoScrolling = false;
    }
}
