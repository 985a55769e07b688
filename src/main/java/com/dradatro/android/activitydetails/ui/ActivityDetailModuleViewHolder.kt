/*
 * Applies a module item's visibility and top spacing to the view inside its row. The spacing is
 * added only when the item is both visible and marked as needing it.
 */
package com.dradatro.android.activitydetails.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.zendesk.R

class ActivityDetailModuleViewHolder(frameLayout: FrameLayout) : RecyclerView.ViewHolder(frameLayout) {
    val container: ViewGroup = frameLayout

    fun bindItem(view: View, item: ModuleViewItem) {
        val shouldShowSpacing = item.isVisible && item.needsSpacingTop
        val spacing = if (shouldShowSpacing) {
            container.context.resources.getDimensionPixelSize(R.dimen.spacing_xs)
        } else {
            0
        }
        val params = view.layoutParams
        // Views whose layout params lack margins keep their existing margin, but their visibility
        // is still updated.
        if (params is ViewGroup.MarginLayoutParams) {
            params.topMargin = spacing
            view.layoutParams = params
        }
        view.isVisible = item.isVisible
    }
}
