package com.dradatro.android.results.features.history.compact

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.dradatro.android.results.features.history.HistoryRecentUIAdapter

/**
 * A vertical divider decoration that gives stretch rows no space, while all other rows keep the
 * normal divider space.
 */
class ItemDecoration(context: Context) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val viewHolder = parent.getChildViewHolder(view)

        // RecyclerView zeroes `outRect` before calling this method, so returning early leaves
        // stretch rows with zero offsets.
        if (viewHolder is HistoryRecentUIAdapter.StretchViewHolder) return

        super.getItemOffsets(outRect, view, parent, state)

    }
}
