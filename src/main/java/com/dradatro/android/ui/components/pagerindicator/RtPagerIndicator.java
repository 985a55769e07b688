package com.dradatro.android.ui.components.pagerindicator;

import app.text.StringHelper;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.themes.ThemeUtil;

/**
 * View component to show multiple states in a small horizontal space,
 * for example it can be used as an indicator for the current page in a {@link androidx.viewpager.widget.ViewPager}.
 */
public class RtPagerIndicator extends View implements ViewPagerListener {

    public int height = 0;
    public int itemCount = 0;

    public int selectedPage = -1;
    public float pageOffset = 0;
    public boolean touchActive = false;
    public final boolean clickable = true;

    public float smallCircleDiameter;
    public float bigCircleDiameter;
    public float circleSpacing;
    public int defaultColor;
    public int[] colors = new int[]{};
    public int color = 0;

    public ViewPagerDelegate viewPagerDelegate;

    public final Paint paint;

    /**
     * Instantiates the indicator.
     * @param context the {@link Context} object
     * @param attrs the XML attributes
     */
    public RtPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Without this flag a plain View may skip onDraw, and the dots would never be painted.
        setWillNotDraw(false);

        final Resources resources = getResources();

        // Without attrs the diameters, spacing and colours stay 0, so the view measures and draws
        // nothing visible.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.dradatro.android.ui.components.R.styleable.chartAttrs, 0, 0);

            smallCircleDiameter = typedArray.getDimension(1,
                    resources.getDimensionPixelSize(R.dimen.pager_indicator_small_circle_diameter));
            bigCircleDiameter = typedArray.getDimension(0,
                    resources.getDimensionPixelSize(R.dimen.pager_indicator_big_circle_diameter));
            circleSpacing = typedArray.getDimension(2,
                    resources.getDimensionPixelSize(R.dimen.pager_indicator_circle_spacing));
            defaultColor = typedArray.getColor(4,
                    ContextCompat.getColor(getContext(), R.color.pager_indicator_default_color));
            // The current value 0 is the default. 0 means "no single colour", so onDraw then takes
            // colours from the colors array.
            color = typedArray.getColor(3,
                    color);

            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ThemeUtil.getColorFromAttr(com.bumptech.glide.R.attr.colorPrimary, getContext()));
    }

    /**
     * Returns the single color of the current indicator item.
     * @return the selected color, 0 if none is set
     */
    public int getColor() {
        return color;
    }

    /**
     * Returns an array containing the colors for the items.
     * @return array of colors or empty int array if no color is set.
     */
    public int[] getColors() {
        return colors;
    }

    /**
     * Returns the default color of unselected items.
     * @return default color
     */
    public int getDefaultColor() {
        return defaultColor;
    }

    /**
     * Returns the current number of items.
     * @return number of items
     */
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (itemCount == 0) {
            return;
        }

        for (int i = 0; i < itemCount; i++) {
            float circleDiameter = smallCircleDiameter;
            // Only the neighbour in the scroll direction changes: the next dot while pageOffset is
            // positive, the previous one while it is negative.
            if ((i == selectedPage + 1 && pageOffset > 0) || (i == selectedPage - 1 && pageOffset < 0)) {
                circleDiameter = StringHelper.scaleDeltaOffset(1, pageOffset, bigCircleDiameter - smallCircleDiameter, smallCircleDiameter);
                if(color == 0 ) {
                    // Blends colors[selectedPage], not colors[i], with a ratio of 1 - pageOffset.
                    // The neighbour shows defaultColor at offset 0 and moves towards the selected
                    // page's colour as the offset grows. Pages beyond the array get defaultColor.
                    paint.setColor(selectedPage < colors.length ? ColorUtils.blendARGB(colors[selectedPage], defaultColor, 1 - pageOffset) : defaultColor);
                } else {
                    paint.setColor(ColorUtils.blendARGB(color, defaultColor, 1 - pageOffset));
                }
            } else if (i == selectedPage) {
                // The selected dot shrinks as pageOffset grows. With small 6, big 12 and offset 0.5 the
                // diameter is 12 - 6 * 0.5 = 9.
                circleDiameter =  bigCircleDiameter - (bigCircleDiameter - smallCircleDiameter) * pageOffset;
                if(this.color == 0) {
                    // There are three cases: a next colour exists and the page's own colour fades towards
                    // defaultColor as the offset grows; this is the last array entry and is shown solid; or the
                    // array is too short and defaultColor is used.
                    boolean colorsLeft = selectedPage + 1 < colors.length;
                    boolean lastColor = selectedPage == colors.length -1;
                    if (colorsLeft) {
                        paint.setColor(ColorUtils.blendARGB(colors[selectedPage], defaultColor, pageOffset));
                    } else if (lastColor) {
                        paint.setColor(colors[selectedPage]);
                    } else {
                        paint.setColor(defaultColor);
                    }
                } else {
                    paint.setColor(ColorUtils.blendARGB(color, defaultColor, pageOffset));
                }

            } else {
                paint.setColor(defaultColor);
            }
            // Centres sit at whole multiples of circleSpacing, starting one spacing from the left.
            // With spacing 20 and 3 items the centres are 20, 40 and 60, inside the width of 80
            // that onMeasure reports.
            float cx =  (i + 1) * circleSpacing;
            // Integer division runs before the float conversion, so a height of 25 puts the centre
            // at 12.
            float cy = height / 2;
            canvas.drawCircle(cx, cy, circleDiameter / 2, paint);
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // The larger diameter is reserved so a fully grown dot is never clipped.
        int desiredHeight = getPaddingTop() + (int) Math.max(smallCircleDiameter, bigCircleDiameter) + getPaddingBottom();

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int measuredHeight;
        if (heightMode == MeasureSpec.EXACTLY) {
            int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // With an exact spec the height can still exceed the spec size when the padded
            // diameter is larger.
            measuredHeight = Math.max(hSpecSize, desiredHeight);
        } else {
            measuredHeight = desiredHeight;
        }

        //paddingHorizontal
        float circleSpacing = this.circleSpacing * (itemCount + 1);
        // The width ignores widthMeasureSpec and padding. It only leaves one spacing on each side
        // of the dots.
        setMeasuredDimension((int) circleSpacing, measuredHeight);
    }

    @Override
    public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Cached for onDraw, which centres the dots vertically on it.
        this.height = height;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        float touchPos = motionEvent.getX();

        int pos = 0;
        // Picks the last dot whose hit area, starting half a spacing left of its centre, begins at
        // or left of the touch; touches further left map to 0. With spacing 20, x = 45 gives position 1.
        for (int i = 0; i< itemCount; i++) {
            if (touchPos >= circleSpacing * (i + 0.5f)) { // the first item is drawn one spacing from the left
                pos = i;
            }
        }

        // Without an attached pager a touch selects no page. DOWN and MOVE both select a page,
        // so dragging across the dots scrubs through the pages.
        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) && clickable) {
            touchActive = true;
            if (viewPagerDelegate != null) {
                viewPagerDelegate.setCurrentPosition(pos);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            touchActive = false;
        }

        // Returning true on ACTION_DOWN keeps MOVE and UP events coming to this view.
        return touchActive;
    }

    /**
     * Sets the selected color for the current indicator item
     * @param color the new indicator color
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Sets the selected colors for all the items in the indicator
     * @param colors array containing all colors for the item sequence
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /**
     * Sets the default color of unselected indicator items
     * @param defaultColor default color
     */
    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
        invalidate();
    }

    /**
     * Sets the number of indicator items
     * @param itemCount number of items
     */
    public void setItemCount(int itemCount) {
        // Width depends on itemCount, so a new layout and redraw are requested.
        this.itemCount = itemCount;
        requestLayout();
        invalidate();
    }

    /**
     * Sets the selected indicator item
     * @param selectedPage item position in the sequence
     */
    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
        // The offset is reset so no half-grown dot from an earlier scroll remains.
        this.pageOffset = 0;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Sets the {@link ViewPager} which is controlled by this indicator.
     * Controlling means that it listens for the current page of the pager and also changes the pager page if the
     * user manually selects one of the indicator dots.
     *
     * @param viewPager the pager object to attach to
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPagerDelegate = new ViewPager1Delegate(viewPager);
        this.itemCount = this.viewPagerDelegate.getCount();
        this.selectedPage = viewPagerDelegate.getCurrentPosition();

        // Registered after count and position are read, so later callbacks start from that state.
        this.viewPagerDelegate.setViewPagerListener(this);
        // Width depends on itemCount, so the view must be measured again.
        requestLayout();
    }

    /**
     * Sets the {@link ViewPager2} which is controlled by this indicator.
     * Controlling means that it listens for the current page of the pager and also changes the pager page if the
     * user manually selects one of the indicator dots.
     *
     * @param viewPager the pager object to attach to
     */
    public void setViewPager(ViewPager2 viewPager) {
        this.viewPagerDelegate = new ViewPager2Delegate(viewPager);
        this.itemCount = this.viewPagerDelegate.getCount();
        this.selectedPage = this.viewPagerDelegate.getCurrentPosition();

        this.viewPagerDelegate.setViewPagerListener(this);
        requestLayout();
    }
}
