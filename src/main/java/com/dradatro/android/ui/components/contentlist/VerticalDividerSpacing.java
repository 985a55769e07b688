/*
 * RecyclerView item decoration that adds a fixed pixel gap below every item except the one at the
 * adapter's last position, so gaps fall only between rows.
 */
package com.dradatro.android.ui.components.contentlist;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerSpacing extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels, as produced by getDimensionPixelSize.
     */
    public final int spacing;

    public VerticalDividerSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // every item but the last one gets spacing below it
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
