/*
 * Draws a vertical column of dots, one per page of a VerticalViewPager, tracks the pager's
 * scrolling and lets the user jump to a page by touching or dragging along the column.
 * setViewPager registers this view as a page change listener and reads the page count and current
 * item, and onMeasure sizes the height from that count. The scroll callbacks store currentPage and
 * positionOffset, and onDraw uses them to blend the size and alpha of the current dot and the next
 * one. Pager scroll state and touches drive fade-in and fade-out animations, and the flags
 * isFadedOut, isVisible and animationCancelled keep track of which fade was last requested and
 * finished.
 */
package com.dradatro.android.results.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dradatro.android.common.ui.view.VerticalViewPager;
import com.dradatro.android.results.lite.R;

import java.util.ArrayList;

public class VerticalPagerIndicator
        extends View
        implements ViewPager.OnPageChangeListener {

    /**
     * Width and height are cached in onSizeChanged. currentPage stays -1 until setViewPager or a
     * scroll callback sets it, and positionOffset is the 0..1 fraction scrolled from currentPage
     * toward the next page.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int pageCount = 0;
    private int currentPage = -1;
    private float positionOffset;
    private Paint paint;

    private boolean isTouching = false;
    private VerticalViewPager viewPager;

    /**
     * These sizes are in dp and are turned into pixels in the constructor. At density 2, for
     * example, a dotSpacing of 15 becomes 30 px.
     */
    private float dotMargin = 25f;
    private float minDotSize = 5f;
    private float maxDotSize = 11f;
    private float dotSpacing = 15f;
    private Drawable background;

    /**
     * isFadedOut records the fade that was last requested. isVisible only turns false once a
     * fade-out runs to its end without being cancelled, and onTouchEvent ignores touches while it
     * is false.
     */
    private boolean isFadedOut = false;
    private boolean isVisible = true;
    private boolean animationCancelled = false;

    public VerticalPagerIndicator(Context context) {
        this(context, null);
    }

    public VerticalPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Makes sure the framework calls onDraw for this view.
        setWillNotDraw(false);

        final Resources res = getResources();

        dotMargin = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dotMargin, res.getDisplayMetrics());

        minDotSize = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, minDotSize, res.getDisplayMetrics());

        maxDotSize = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxDotSize, res.getDisplayMetrics());

        dotSpacing = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dotSpacing, res.getDisplayMetrics());

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);

        // The bounds of this drawable are set in onSizeChanged, inside the padding.
        background = ResourcesCompat.getDrawable(res, R.drawable.view_pager_background, context.getTheme());
    }

    /**
     * Must be called before the first touch, because onTouchEvent calls viewPager directly. The
     * page count is read only here, so a later change to the adapter is not reflected. Each call
     * adds this view to the listener list again.
     */
    public void setViewPager(VerticalViewPager viewPager) {
        this.viewPager = viewPager;
        // register this indicator as page change listener of the pager
        if (this.viewPager.onPageChangeListeners == null) {
            this.viewPager.onPageChangeListeners = new ArrayList<>();
        }
        this.viewPager.onPageChangeListeners.add(this);
        pageCount = viewPager.adapter.getCount();
        currentPage = viewPager.currentItem;
        // Triggers onMeasure again so the height matches the new pageCount.
        requestLayout();
    }

    /**
     * When animate is false the fade-out still runs through the animator, with duration 0, so its
     * end callback still sets isVisible to false.
     */
    private void fadeOut(long startDelay, boolean animate) {
        if (isFadedOut) {
            return;
        }
        isFadedOut = true;
        animationCancelled = false;

        animate().cancel();
        animate().alpha(0f)
                .setStartDelay(startDelay)
                .setDuration(animate ? 200 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        animationCancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!animationCancelled) {
                            isVisible = false;
                        }
                    }
                });
    }

    private void fadeIn() {
        if (!isFadedOut) {
            return;
        }
        isVisible = true;
        isFadedOut = false;

        // Cancelling a pending fade-out fires its listener's onAnimationCancel and then
        // onAnimationEnd. The cancel flag keeps that end callback from hiding the view again after
        // isVisible was just set to true. The listener is then cleared so it cannot fire on this
        // fade-in.
        animate().cancel();
        animate().alpha(1f)
                .setStartDelay(0)
                .setDuration(200)
                .setListener(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The indicator starts out hidden at once, so it ignores touches until a pager drag fades
        // it in.
        fadeOut(0, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pageCount == 0) {
            return;
        }

        background.draw(canvas);

        // Dots are centered horizontally at y = dotSpacing*(i+1). With currentPage 2 and offset
        // 0.25, dot 2 is 5+6*0.75 = 9.5 dp wide with alpha 211, and dot 3 is 6.5 dp wide with
        // alpha 123. Every other dot is 5 dp wide with alpha 80.
        for (int i = 0; i < pageCount; i++) {
            float size = minDotSize;
            if (i == currentPage) {
                size += (maxDotSize - minDotSize) * (1f - positionOffset);
                paint.setAlpha((int) (80 + 175f * (1f - positionOffset)));
            } else if (i == currentPage + 1) {
                size += (maxDotSize - minDotSize) * positionOffset;
                paint.setAlpha((int) (80 + 175f * positionOffset));
            } else {
                paint.setAlpha(80);
            }
            canvas.drawCircle(viewWidth / 2, dotSpacing * (i + 1), size / 2, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores heightMeasureSpec and padding and leaves one spacing below the last
        // dot. With 5 pages and 15 dp spacing it is 90 dp.
        setMeasuredDimension(getPaddingLeft() + MeasureSpec.getSize(widthMeasureSpec) + getPaddingRight(), (int) (dotSpacing * (pageCount + 1)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The settling state is ignored. Idle only starts a fade-out, 250 ms later, when no finger
        // is on the indicator.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            fadeIn();
        } else if (state == ViewPager.SCROLL_STATE_IDLE && !isTouching) {
            fadeOut(250, true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        this.positionOffset = positionOffset;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        positionOffset = 0;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        background.setBounds(getPaddingLeft(), getPaddingTop(), viewWidth - getPaddingRight(), viewHeight - getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchY = event.getY();

        // The page is the last dot whose center lies at or above the touch. With a 30 px spacing,
        // touchY 70 gives page 1, and a touch above the first dot gives page 0.
        int page = 0;
        for (int i = 0; i < pageCount; i++) {
            if (touchY >= dotSpacing * (i + 1)) {
                page = i;
            }
        }

        if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) && isVisible) {
            isTouching = true;
            fadeIn();
            viewPager.setCurrentItem(page, true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
            fadeOut(750, true);
        }
        // Returning false while hidden means the down event is not consumed, so the rest of that
        // gesture is not delivered here.
        return isTouching;
    }
}
