package com.dradatro.android.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dradatro.android.common.R;

/**
 * Row of circles for the pages of a ViewPager; the selected and the next
 * circle grow and blend their colors with the scroll offset.
 */
public class HorizontalPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Assigned in setViewPager. Touch handling calls into it to change pages.
     */
    private ViewPager viewPager;

    /** The height */
    private int height = 0;

    /** The item/circle count */
    private int itemCount = 0;

    /**
     * -1 means no page is selected. No circle index matches it, so every circle is drawn small.
     */
    private int selectedPage = -1;

    /**
     * Fraction from 0 to 1 of the scroll from selectedPage towards the next page, as ViewPager
     * reports it.
     */
    private float pageOffset = 0;

    private Paint paint;

    /** The diameter of the small circles */
    private float smallDiameter;

    /** The diameter of the big circles */
    private float bigDiameter;

    /** The circle spacing */
    private float circleSpacing;

    /** The default color */
    private int defaultColor;

    /** The active color - if not set it uses the color array */
    private int activeColor = 0;

    /** Specifies if it handles touch events for the pager. */
    private boolean clickEnabled = true;
    private boolean isDragging = false;

    /** The colors - only used if activeColor is not set */
    private int[] colors = new int[0];

    public HorizontalPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setWillNotDraw(false);

        Resources res = getResources();

        // Without attrs the diameters, spacing and default color stay 0. Nothing is visible and
        // the measured width is 0.
        if (attrs != null) {
            TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.HorizontalPagerIndicator, defStyle, 0);
            smallDiameter = styled.getDimension(R.styleable.HorizontalPagerIndicator_hpiCircleDiameterSmall, res.getDimensionPixelSize(R.dimen.horizontal_pager_indicator_small_circle_diameter));
            bigDiameter = styled.getDimension(R.styleable.HorizontalPagerIndicator_hpiCircleDiameterBig, res.getDimensionPixelSize(R.dimen.horizontal_pager_indicator_big_circle_diameter));
            circleSpacing = styled.getDimension(R.styleable.HorizontalPagerIndicator_hpiCircleSpacing, res.getDimensionPixelSize(R.dimen.horizontal_pager_indicator_circle_spacing));
            defaultColor = styled.getColor(R.styleable.HorizontalPagerIndicator_hpiColorInactive, res.getColor(R.color.horizontal_pager_indicator_default_color));
            // An active color of 0 means unset and switches to the colors array. A fully
            // transparent black active color therefore can't be chosen.
            activeColor = styled.getColor(R.styleable.HorizontalPagerIndicator_hpiColorActive, activeColor);

            styled.recycle();
        }

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);

        // onDraw sets the paint color for every circle, so this initial value is always
        // overwritten before drawing.
        this.paint.setColor(getResources().getColor(R.color.primary_light));
    }

    /**
     * Linear per-channel mix where ratio 1 gives from and ratio 0 gives to. Example: red 255 to 0
     * at ratio 0.25 gives 63.75, which the int cast truncates to 63.
     */
    static int blendColors(int from, int to, float ratio) {
        final float inverseRatio = 1f - ratio;

        final float a = Color.alpha(from) * ratio + Color.alpha(to) * inverseRatio;
        final float r = Color.red(from) * ratio + Color.red(to) * inverseRatio;
        final float g = Color.green(from) * ratio + Color.green(to) * inverseRatio;
        final float b = Color.blue(from) * ratio + Color.blue(to) * inverseRatio;

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Invalidation is posted for the next animation frame, so this is usable from scroll
     * callbacks.
     */
    public void updatePosition(int selected, float offset) {
        this.selectedPage = selected;
        this.pageOffset = offset;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Gets the color
     *
     * @return the color
     */
    public int getColor() {
        return activeColor;
    }

    /**
     * Gets the colors
     *
     * @return the colors
     */
    public int[] getColors() {
        return colors;
    }

    /**
     * Gets the defaultColor
     *
     * @return the defaultColor
     */
    public int getDefaultColor() {
        return defaultColor;
    }

    /**
     * Gets the item/circle count
     *
     * @return the item/circle count
     */
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // bail if item-count is zero
        if (this.itemCount == 0) {
            return;
        }

        // draw the circles from left to right
        for (int circle = 0; circle < this.itemCount; circle++) {
            float circleDiameter;
            // As the offset goes from 0 to 1, the selected circle shrinks from big to small and
            // the next one grows. Example: small 8, big 16, offset 0.25 gives 14 for the selected
            // circle and 10 for the next.
            if (circle == this.selectedPage) {
                circleDiameter = smallDiameter + ((bigDiameter - smallDiameter) * (1 - pageOffset));

                // get the right color and blend it if needed
                if (activeColor == 0) {
                    // colors is indexed by page. Pages past the end of the array use defaultColor.
                    paint.setColor(selectedPage < colors.length ? blendColors(colors[selectedPage], defaultColor, 1 - pageOffset) : defaultColor);
                } else {
                    paint.setColor(blendColors(activeColor, defaultColor, 1 - pageOffset));
                }
            } else if (circle == this.selectedPage + 1) {
                circleDiameter = smallDiameter + ((bigDiameter - smallDiameter) * pageOffset);

                // get the right color and blend it if needed
                if (activeColor == 0) {
                    paint.setColor(selectedPage + 1 < colors.length ? blendColors(colors[selectedPage + 1], defaultColor, pageOffset) : defaultColor);
                } else {
                    paint.setColor(blendColors(activeColor, defaultColor, pageOffset));
                }
            } else {
                circleDiameter = smallDiameter;
                paint.setColor(defaultColor);
            }

            // Centers sit at spacing, 2×spacing and so on, and horizontal padding is ignored.
            // height/2 is integer division.
            canvas.drawCircle((circle + 1) * this.circleSpacing, this.height / 2, circleDiameter / 2, this.paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits the larger diameter plus vertical padding.
        final int desiredHeight = getPaddingBottom() + getPaddingTop() + (int) Math.max(smallDiameter, bigDiameter);
        int measuredHeight;

        // An exact height is honored but never goes below the desired height. Any other mode
        // ignores the parent's size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // This was required, so use it
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

            // But make sure it doesn't get any smaller!
            measuredHeight = Math.max(measuredHeight, desiredHeight);

        } else {
            // Apply our default size
            measuredHeight = desiredHeight;
        }
        // widthMeasureSpec is ignored, and one spacing is left on each side. Example: 4 items with
        // spacing 20 give a width of 100, with centers at 20 to 80.
        setMeasuredDimension((int) (circleSpacing * (itemCount + 1)), measuredHeight);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int selected, float offset, int offsetPixels) {
        updatePosition(selected, offset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        // Takes the last circle whose hit area, starting half a spacing left of its center, begins
        // at or left of the touch. Touches further left map to circle 0.
        // Example: with spacing 20, x=45 gives circle 1.
        int clickedCircle = 0;

        for (int circle = 0; circle < this.itemCount; circle++) {
            if (x >= (circle + 0.5f) * this.circleSpacing) {
                clickedCircle = circle;
            }
        }

        // Down and move both jump the pager, so dragging across the dots scrubs through pages.
        // Returning true keeps the gesture coming. With clicks disabled, a down returns false and
        // no further events arrive.
        if ((ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) && clickEnabled && viewPager != null) {
            isDragging = true;
            viewPager.setCurrentItem(clickedCircle, true); // Graphical change happens in onPageScrolled()
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            isDragging = false;
        }

        return isDragging;
    }

    /**
     * Sets the color
     *
     * @param color the color
     */
    public void setColor(int color) {
        this.activeColor = color;
        invalidate();
    }

    /**
     * Sets the colors
     *
     * @param colors the colors
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /**
     * Sets the defaultColor
     *
     * @param defaultColor the defaultColor
     */
    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
        invalidate();
    }

    /**
     * Sets the item/circle count
     *
     * @param itemCount the item/circle count
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        requestLayout();
        invalidate();
    }

    /**
     * Resets the offset so the selected circle is drawn at full size with no blend.
     */
    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
        this.pageOffset = 0.0f;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * The pager must already have an adapter. The count is read once here, and the layout is
     * requested because the width depends on it.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.itemCount = this.viewPager.getAdapter().getCount();
        this.selectedPage = this.viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        requestLayout();
    }
}
