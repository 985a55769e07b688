/*
 * Smooth scroller that ends with the target item aligned to the list's top edge.
 */
package com.dradatro.android.socialfeed.util

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

internal class SmartScrollToTopSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
