/*
 * Gives every RecyclerView item a bottom offset of the spacing_xs dimension. The item at adapter
 * position 0 also gets the same offset on top, so the list opens with the same gap that separates
 * its items.
 */
package com.dradatro.android.socialfeed.components.itemdecoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.socialfeed.R;

/**
 * It adds extra padding to the first item in the first position and applies padding bottom.
 */
public final class ItemDecoration extends RecyclerView.ItemDecoration {

    @Override public void getItemOffsets(
            Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state
    ) {
        Resources resources = parent.getContext().getResources();
        // Looked up on every call from the parent's current resources.
        int bottomPadding = resources.getDimensionPixelSize(R.dimen.spacing_xs);

        outRect.bottom = bottomPadding;

        // Only adapter position 0 matches, so a view whose position is NO_POSITION (-1) gets no
        // top offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = bottomPadding;
        }
    }
}
