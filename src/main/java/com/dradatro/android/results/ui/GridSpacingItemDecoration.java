/*
 * Gives each grid item offsets so that columns get equal gaps, with the outer edges either spaced
 * too (includeEdge) or flush.
 */
package com.dradatro.android.results.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration
{
	public final boolean includeEdge;
	public final int spacing;
	public final int spanCount;

	public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge)
	{
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
	}

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		int position = parent.getChildAdapterPosition(view);
		int column = position % spanCount;

		if (includeEdge)
		{
			// Neighboring right and left offsets add up to spacing. For 3 columns and spacing 30,
			// left/right per column are 30/10, 20/20 and 10/30.
			outRect.left = spacing - column * spacing / spanCount;
			outRect.right = (column + 1) * spacing / spanCount;

			if (position < spanCount)
			{
				outRect.top = spacing;
			}
			outRect.bottom = spacing;
		}
		else
		{
			// The same 3-column, 30-spacing grid gives 0/20, 10/10 and 20/0. Top spacing goes only
			// to rows after the first.
			outRect.left = column * spacing / spanCount;
			outRect.right = spacing - (column + 1) * spacing / spanCount;
			if (position >= spanCount)
			{
				outRect.top = spacing;
			}
		}
	}
}
