/*
 * Draws a filled circle as wide as the view and centers the drawable inside it, scaled so that the
 * drawable's larger side becomes iconSize pixels. The constructor reads the circle color and the
 * icon size from styled attributes, and onDraw sets the drawable's bounds itself on every pass.
 */
package com.dradatro.android.ui.components.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.R;
import com.dradatro.android.themes.ThemeUtil;

public class RtIconImageView extends AppCompatImageView {
    public final Paint circlePaint;
    public int circleBackgroundColor;
    public int iconSize;
    public final Rect sourceBounds = new Rect();
    public final Rect targetBounds = new Rect();

    public RtIconImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RtIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);

        // Index 0 holds the circle color, which defaults to the theme's primary color, and index 1
        // holds the icon size, which defaults to 24dp; the array is recycled once both are read.
        TypedArray a = getContext()
                .obtainStyledAttributes(
                        attrs,
                        com.dradatro.android.ui.components.R.styleable.buttonAttrs, 0, 0);
        int primaryColor = ThemeUtil.getColor(R.attr.colorPrimary, getContext());
        int defaultIconSize = ThemeUtil.dpToPx(24, getContext());
        this.circleBackgroundColor = a.getColor(0, primaryColor);
        this.iconSize = a.getDimensionPixelSize(1, defaultIconSize);
        a.recycle();

        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint.setColor(this.circleBackgroundColor);
        this.circlePaint.setStyle(Paint.Style.FILL);
    }

    public void setCircleBackgroundColor(int color) {
        this.circlePaint.setColor(color);
        invalidate();
    }

    @Override public final void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        // The bounds come from the drawable itself, so after the first pass they are the target
        // bounds that were set at the end of the previous draw.
        Rect bounds = getDrawable().getBounds();
        float centerWidth = (float) (getWidth() >> 1);
        // The circle's center lies half the view width from both the left and the top edge, and
        // that same value is its radius.
        canvas.drawCircle(centerWidth, centerWidth, centerWidth, this.circlePaint);
        float bitmapWidth = bounds.width();
        float bitmapHeight = bounds.height();
        // Example: iconSize 48 and bounds of 96 by 64 give scale 0.5 and a scaled size of 48 by
        // 32. In a 96 px wide view, diff is 24 and diffVer is 32, so a drawing rect of 0,0,96,96
        // becomes the target 24,32,72,64.
        float scale = iconSize / Math.max(bitmapWidth, bitmapHeight);

        // horizontal and vertical insets of the scaled drawable, both measured against the view width
        int diff = (getWidth() - (int) (bitmapWidth * scale)) / 2;
        int diffVer = (getWidth() - (int) (bitmapHeight * scale)) / 2;

        // calculate the rectangle in which the image must fit into
        Rect rect = this.sourceBounds;
        getDrawingRect(rect);
        int left = rect.left + diff;
        int top = rect.top + diffVer;
        int right = rect.right - diff;
        int bottom = rect.bottom - diffVer;

        Rect targetBounds = this.targetBounds;
        targetBounds.set(left, top, right, bottom);
        drawable.setBounds(targetBounds);
        drawable.draw(canvas);
    }
}
