/*
 * A smooth scroller that lands the target view centred in the list, shifted by a small spacing
 * dimension.
 */
package com.dradatro.android.ui.components.slidingcards

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import com.dradatro.android.zendesk.R

class CenterSmoothScroller(private val context: Context) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // Box centre minus view centre, e.g. box 0..1000 and view 100..300 give 500 - 200 = 300,
        // plus the spacing.
        return (boxEnd - boxStart) / 2 +
            boxStart -
            ((viewEnd - viewStart) / 2 +
                viewStart) +
            this.context.resources.getDimensionPixelSize(R.dimen.spacing_xs)
    }
}
