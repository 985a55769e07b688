/*
 * Draws one dot per ViewPager page in a row and links it to the pager both ways. setViewPager
 * reads the page count and current item and registers this view as page listener. onPageScrolled
 * then stores the page and scroll fraction that onDraw uses to grow the current and next dots and
 * blend their colours. Touches map an x position back to a page index and move the pager there.
 */
package com.dradatro.android.onboarding.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.dradatro.android.onboarding.R;

/**
 * This view is for controlling a ViewPager. It is also modified for onboarding.
 */
public class HorizontalPagerIndicator extends View implements ViewPager.OnPageChangeListener {
    public Paint paint;
    public ViewPager viewPager;
    public int itemCount = 0;
    public int viewportHeight = 0;
    /**
     * -1 until a page is known; with offset 0 no dot is enlarged.
     */
    public int selectedPage = -1;
    /**
     * Fraction of the way from selectedPage to the next page, as reported by the pager.
     */
    public float pageOffset = 0;
    public boolean touchActive = false;

    // Editable fields:
    public float smallDiameter;
    public float bigDiameter;
    public float spacing;
    public int inactiveColor;
    /**
     * 0 means no single active colour; onDraw then takes each page's colour from colors.
     */
    public int activeColor = 0;
    public boolean tapEnabled = true;
    public int[] colors = new int[0];

    public HorizontalPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setWillNotDraw(false);
        final Resources res = getResources();

        // Without attributes the diameters and spacing stay 0. Otherwise each falls back to its
        // dimension or colour resource, and activeColor keeps 0.
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HorizontalPagerIndicator, defStyle, 0);
            smallDiameter = attributes.getDimension(R.styleable.HorizontalPagerIndicator_hpiCircleDiameterSmall, res.getDimensionPixelSize(R.dimen.horizontal_pager_indicator_small_circle_diameter));
            bigDiameter = attributes.getDimension(R.styleable.HorizontalPagerIndicator_hpiCircleDiameterBig, res.getDimensionPixelSize(R.dimen.horizontal_pager_indicator_big_circle_diameter));
            spacing = attributes.getDimension(R.styleable.HorizontalPagerIndicator_hpiCircleSpacing, res.getDimensionPixelSize(R.dimen.horizontal_pager_indicator_circle_spacing));
            inactiveColor = attributes.getColor(R.styleable.HorizontalPagerIndicator_hpiColorInactive, res.getColor(R.color.horizontal_pager_indicator_default_color));
            activeColor = attributes.getColor(R.styleable.HorizontalPagerIndicator_hpiColorActive, activeColor);
            attributes.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.horizontal_pager_indicator_default_color));
    }

    /**
     * Mixes each channel with ratio weighting color1 and truncates the result: ratio 1 returns
     * color1, 0 returns color2, and red 200 against 0 at ratio 0.25 gives 50.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        final float a = (Color.alpha(color1) * ratio) + (Color.alpha(color2) * inverseRatio);
        final float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        final float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        final float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    public int getColor() {
        return activeColor;
    }

    public int[] getColors() {
        return this.colors;
    }

    public int getDefaultColor() {
        return inactiveColor;
    }

    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (itemCount == 0) {
            return;
        }

        for (int i = 0; i < itemCount; i++) {
            float diameter = smallDiameter;
            if (i == selectedPage) {
                // Small 8, big 12, offset 0.25: this dot is 8 + 4 * 0.75 = 11 and the next one 8 +
                // 4 * 0.25 = 9, so the size moves between them as the page scrolls.
                diameter = smallDiameter + (bigDiameter - smallDiameter) * (1 - pageOffset);
                if (0 == activeColor) {
                    // A page beyond the colors array falls back to the inactive colour.
                    paint.setColor(selectedPage < colors.length ? blendColors(colors[selectedPage], inactiveColor, 1 - pageOffset) : inactiveColor);
                } else {
                    paint.setColor(blendColors(activeColor, inactiveColor, 1 - pageOffset));
                }

            } else if (i == selectedPage + 1) {
                diameter = smallDiameter + (bigDiameter - smallDiameter) * pageOffset;
                if (0 == activeColor) {
                    paint.setColor(selectedPage + 1 < colors.length ? blendColors(colors[selectedPage + 1], inactiveColor, pageOffset) : inactiveColor);
                } else {
                    paint.setColor(blendColors(activeColor, inactiveColor, pageOffset));
                }

            } else {
                paint.setColor(inactiveColor);
            }

            // Dot i is centred at spacing * (i + 1): spacing 20 puts three dots at 20, 40 and 60.
            canvas.drawCircle(spacing * (i + 1), viewportHeight / 2, diameter / 2, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int desiredHeight = ((int) Math.max(smallDiameter, bigDiameter)) + getPaddingTop() + getPaddingBottom();

        int height;
        // An exact height is kept only if it is at least the desired one; any other mode ignores
        // the given size.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = Math.max(MeasureSpec.getSize(heightMeasureSpec), desiredHeight);
        } else {
            height = desiredHeight;
        }

        // The width leaves one spacing on each side: three items with spacing 20 give 80.
        setMeasuredDimension((int) (spacing * (itemCount + 1)), height);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during a swipe; onDraw interpolates from these two values.
        this.selectedPage = position;
        this.pageOffset = positionOffset;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Dots are centred vertically on this height.
        this.viewportHeight = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Maps finger x to the last dot whose hit area, starting half a spacing left of its centre,
        // begins at or left of it. Touches further left select page 0.
        float fingerPosition = motionEvent.getX();
        int distance = 0;
        for (int i = 0; i < itemCount; i++) {
            // Spacing 20 and three items give thresholds 10, 30 and 50, so x = 35 selects page 1.
            if (fingerPosition >= spacing * (i + 0.5f)) {
                distance = i;
            }
        }

        // viewPager is dereferenced here, so setViewPager must have run before tap-enabled touches
        // arrive.
        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) && tapEnabled) {
            touchActive = true;
            viewPager.setCurrentItem(distance, true);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            touchActive = false;
        }

        // Returning touchActive claims the gesture after a tap-enabled down, so later moves keep
        // reaching this view and drag the selection across dots.
        return touchActive;
    }

    public void setColor(int color) {
        this.activeColor = color;
        invalidate();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setDefaultColor(int color) {
        this.inactiveColor = color;
        invalidate();
    }

    /**
     * The new count takes effect on the next measure and draw.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setSelectedPage(int position) {
        this.selectedPage = position;
        // Offset 0 draws this page's dot at full big size.
        this.pageOffset = 0;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The adapter must already be set. Its count is read only here, so later changes are not
        // seen unless setItemCount is called.
        this.itemCount = viewPager.getAdapter().getCount();
        this.selectedPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        // The width depends on itemCount, so a new layout is requested.
        requestLayout();
    }
}
