package com.dradatro.android.ui.collapsingtoolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.appbar.CollapsingToolbarLayout

class RtCollapsingToolbarLayout(
    context: Context,
    attributes: AttributeSet?
) : CollapsingToolbarLayout(
    context,
    attributes,
    0
) {
    /*
     * With this code we modify how the height is calculated: the first child is measured
     * with the given specs and its measured height is used as the exact height of this layout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Requires at least one child, since getChildAt(0) returns null otherwise. That child is
        // measured here once, then measured again by super against the exact height.
        val toolbarHeight =
            getChildAt(0).apply { measure(widthMeasureSpec, heightMeasureSpec) }.measuredHeight
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(toolbarHeight, View.MeasureSpec.EXACTLY)
        )
    }
}
