/*
 * Gives each row of the feed list a bottom gap equal to the spacing_xs dimension, which is read
 * from resources on every call.
 */
package com.dradatro.android.socialfeed.presentation.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.socialfeed.R$dimen;

public final class ItemDecoration extends RecyclerView.ItemDecoration {
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int dimensionPixelSize = parent.getContext().getResources().getDimensionPixelSize(R$dimen.spacing_xs);
        outRect.bottom = dimensionPixelSize;
        // Only the first adapter position also gets a top gap, so the list opens with the same
        // space as between rows.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = dimensionPixelSize;
        }
    }
}
