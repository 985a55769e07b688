/*
 * Places children left to right in rows, starting a new row when the next child would pass the
 * right edge or the previous child is marked with a tail. onMeasure works out every child's
 * position and stores it in that child's LayoutParams, and onLayout only applies those stored
 * positions. Gaps come from a layout-wide horizontal spacing unless a child sets its own separator
 * width. Row spacing comes from the vertical spacing. drawChild then paints red separator and tail
 * marks next to the children.
 */
package com.dradatro.android.common.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.common.R;

/**
 * ViewGroup that flows its Views in order. Also draws separator lines between the Views.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Default gap after each child, replaced by a child's positive separatorWidth.
     */
    public final int horizontalSpacing;
    public final int verticalSpacing;
    public final Paint linePaint;

    @SuppressWarnings("SuspiciousNameCombination")
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 is read as the horizontal spacing and index 3 as the vertical spacing, both
        // defaulting to 0 pixels.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);

        try {
            horizontalSpacing = ta.getDimensionPixelSize(0, 0);
            verticalSpacing = ta.getDimensionPixelSize(3, 0);
        } finally {
            ta.recycle();
        }

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(2);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Reset the maximum width and height
        int widthSize = 0;
        int heightSize = 0;

        // The right edge rows must not cross: spec size minus right padding.
        final int parentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        // Rows wrap only when the width is bounded (AT_MOST or EXACTLY); with UNSPECIFIED
        // everything stays on one row.
        final boolean hasAtMostWidth = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

        int rowTop = getPaddingTop();

        int rowRight = getPaddingLeft();
        int rowHeight = 0;

        int separatorWidth = 0;

        final int count = getChildCount();
        boolean previousViewHasCursor = false;
        for(int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            separatorWidth = lp.separatorWidth > 0 ? lp.separatorWidth : horizontalSpacing;

            // The rowRight check keeps a too-wide first child on its own row instead of wrapping
            // forever. Example: parentWidth 300, rowRight 250 and a child 80 wide give 330 > 300,
            // so the child starts a new row.
            if(hasAtMostWidth && (previousViewHasCursor || (rowRight > getPaddingLeft() && child.getMeasuredWidth()+rowRight > parentWidth))) {
                // row does not fit anymore -> go to next line
                widthSize = Math.max(widthSize, rowRight -separatorWidth);
                rowTop += rowHeight+verticalSpacing;
                rowRight = getPaddingLeft();
                rowHeight = 0;
            }

            // GONE children still receive a position but do not advance the row or its height.
            lp.positionX = rowRight;
            lp.positionY = rowTop;

            if(child.getVisibility() != GONE) {
                rowRight += separatorWidth+child.getMeasuredWidth();
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            // A tail on this child forces the next child onto a new row.
            previousViewHasCursor = lp.hasTail;
        }
        // The last row is never closed inside the loop, so its width and height are added here.
        widthSize = Math.max(widthSize, rowRight -separatorWidth);
        widthSize += getPaddingRight();
        heightSize = rowTop+rowHeight + getPaddingBottom();

        // resolveSize lets the parent's spec cap or override the computed size.
        setMeasuredDimension(resolveSize(widthSize, widthMeasureSpec), resolveSize(heightSize, heightMeasureSpec));
    }

    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int count = getChildCount();

        for(int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Positions are relative to this view, so the l and t arguments are not needed.
            final int left = lp.positionX;
            final int top = lp.positionY;
            final int right = left + child.getMeasuredWidth();
            final int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
        }
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
        // Only width and height carry over, so converted params have no separator and no tail.
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public final boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
        // Returning false for foreign params makes ViewGroup convert them, which keeps the casts
        // in onMeasure and drawChild valid.
        return p instanceof LayoutParams;
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);

        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // For child right 100, top 0, height 40 and separator 20, ticks 8 high at x 100 and 120
        // center on y 20, joined by a horizontal line.
        if(lp.separatorWidth > 0) {
            final float lineX = child.getRight();
            final float lineY = child.getTop()+child.getHeight()/2f;
            final float crossLineSize = 4f;
            canvas.drawLine(lineX, lineY-crossLineSize, lineX, lineY+crossLineSize, linePaint);
            canvas.drawLine(lineX, lineY, lineX+lp.separatorWidth, lineY, linePaint);
            canvas.drawLine(lineX+lp.separatorWidth, lineY-crossLineSize, lineX+lp.separatorWidth, lineY+crossLineSize, linePaint);
        }
        // The tail drops 6 pixels from the child's right edge at mid-height, then runs 6 pixels
        // right.
        if(lp.hasTail) {
            final float lineX = child.getRight();
            final float lineY = child.getTop()+child.getHeight()/2f;
            final float tailSize = 6f;
            final float tailY = lineY + tailSize;
            canvas.drawLine(lineX, lineY, lineX, tailY, linePaint);
            canvas.drawLine(lineX, tailY, lineX + tailSize, tailY, linePaint);
        }

        return ret;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * Stays -1 when unset; any value of 0 or less falls back to horizontalSpacing and draws no
         * separator mark.
         */
        public final int separatorWidth;
        public final boolean hasTail;

        /**
         * Written by onMeasure and read by onLayout, so they are only valid after a measure pass.
         */
        public int positionX;
        public int positionY;

        /**
         * Without attributes: no separator line and no tail, as when they are unset.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
            separatorWidth = -1;
            hasTail = false;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            final TypedArray ta = c.obtainStyledAttributes(attrs, R.styleable.FlowLayoutParams);

            try {
                // Index 1 is read as the separator width and index 0 as the tail flag.
                separatorWidth = ta.getDimensionPixelSize(1, -1);
                hasTail = ta.getBoolean(0, false);
            } finally {
                ta.recycle();
            }
        }
    }
}
