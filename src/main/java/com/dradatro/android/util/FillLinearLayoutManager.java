/*
 * Lays out a RecyclerView list like LinearLayoutManager. It then stretches one child, whose id is
 * in fillViewIds, so that it takes up the height left over by the other laid-out children. The
 * view only grows, and its relayout is posted to run after the current pass.
 */
package com.dradatro.android.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class FillLinearLayoutManager extends LinearLayoutManager {
    public final int[] fillViewIds;

    public FillLinearLayoutManager(Context context, int... fillViewIds) {
        super(context);
        this.fillViewIds = fillViewIds;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        int childCount = getChildCount();
        View view = null;
        int usedHeight = 0;
        // If several children match a fill id, the last one wins. Each non-matching child adds its
        // decorated height, which counts item decorations.
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            int[] ids = this.fillViewIds;
            int id = child.getId();
            int length = ids.length;
            int idIndex = 0;
            while (true) {
                if (idIndex >= length) {
                    // A result of -1 means the child's id is not among the fill ids.
                    idIndex = -1;
                    break;
                } else if (id == ids[idIndex]) {
                    break;
                } else {
                    idIndex++;
                }
            }
            if (idIndex >= 0) {
                view = child;
            } else {
                usedHeight += getDecoratedBottom(child) - getDecoratedTop(child);
            }
        }
        // Stretch the fill view over the height left by the other children.
        if (view != null) {
            // For a 1000 px list whose other children use 600 px, the target height is 400. It is
            // applied only if larger than the current height, so the view never shrinks.
            int height = getHeight() - usedHeight;
            if (view.getLayoutParams().height < height) {
                view.getLayoutParams().height = height;
                final View fillView = view;
                // The requestLayout is posted so that the new height takes effect in a later
                // layout pass, not inside this one.
                view.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        fillView.requestLayout();
                    }
                });
            }
        }
    }
}
