/*
 * RecyclerView decoration that reserves room for a divider drawable after each item and draws it
 * between visible children, inset on the left by a fixed padding. getItemOffsets sizes the gap and
 * onDraw paints into it. Both branch on orientation, which the constructor sets to the below-item
 * mode.
 */
package com.dradatro.android.results.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final float startPadding;
    private final float endPadding;
    // 1 draws dividers below items, anything else to their right
    private int orientation;

    /**
     * The padding insets only the start (left) edge; the end inset stays 0.
     */
    public DividerItemDecoration(Drawable divider, float padding) {
        this.divider = divider;
        this.startPadding = padding;
        this.endPadding = 0.0f;
        this.orientation = 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (this.orientation == 1) {
            // Every item gets a bottom gap exactly one divider tall, which onDraw fills.
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int i;
        RecyclerView.LayoutParams layoutParams;
        if (this.orientation == 1) {
            // The divider spans from the parent's left padding plus startPadding to the parent's
            // width minus its right padding.
            int paddingStart = (int) (((float) parent.getPaddingLeft()) + this.startPadding);
            int width = (int) (((float) (parent.getWidth() - parent.getPaddingRight())) + this.endPadding);
            int childCount = parent.getChildCount();
            // The loop stops before the last visible child, so no divider is drawn after it, and
            // nothing is drawn with zero or one child.
            for (i = 0; i < childCount - 1; i++) {
                View childAt = parent.getChildAt(i);
                layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                // The top of each divider sits at the child's bottom plus its bottom margin,
                // inside the gap that getItemOffsets reserved.
                this.divider.setBounds(paddingStart, layoutParams.bottomMargin + childAt.getBottom(), width, (layoutParams.bottomMargin + childAt.getBottom()) + this.divider.getIntrinsicHeight());
                this.divider.draw(c);
            }
            return;
        }
        int paddingTop = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            this.divider.setBounds(layoutParams.rightMargin + view.getRight(), paddingTop, (layoutParams.rightMargin + view.getRight()) + this.divider.getIntrinsicHeight(), bottom);
            this.divider.draw(c);
        }
    }
}
