/*
 * Declares a LinearLayoutManager built with a null context, so it has the default vertical,
 * non-reversed orientation; the protected constructor limits creation to subclasses, and final
 * keeps them from replacing either child-measuring method.
 */
package com.dradatro.android.ui.components.slidingcards2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * [LinearLayoutManager] whose child measuring reads the item count and then fails.
 */
open class SlidingCardItemWidthLayoutManager protected constructor() : LinearLayoutManager(/* context = */ null) {

    final override fun measureChild(child: View, widthUsed: Int, heightUsed: Int) {
        itemCount
        throw NullPointerException()
    }

    final override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        super.measureChildWithMargins(child, widthUsed, heightUsed)
        itemCount
        throw NullPointerException()
    }
}
