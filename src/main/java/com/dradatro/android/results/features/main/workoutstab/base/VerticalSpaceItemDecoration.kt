/*
 * Adds the spacing_xs dimension below each visible RecyclerView item and gives invisible or gone
 * items no offset.
 */
package com.dradatro.android.results.features.main.workoutstab.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.zendesk.R

class VerticalSpaceItemDecoration : RecyclerView.ItemDecoration() {

    private val spacingRes: Int = R.dimen.spacing_xs

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        if (view.visibility == View.VISIBLE) {
            outRect.bottom = parent.context.resources.getDimensionPixelSize(spacingRes)
        }
    }
}
