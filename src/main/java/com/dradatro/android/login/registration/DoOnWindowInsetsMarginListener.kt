/*
 * Adds the top system window inset to the target view's top margin once, then removes itself so
 * later inset dispatches don't add it again.
 */
package com.dradatro.android.login.registration

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

/**
 * Add window insets to target views margin
 */
class DoOnWindowInsetsMarginListener(private val targetView: View) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        with(targetView) {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin += insets.systemWindowInsetTop
            layoutParams = lp
        }
        targetView.setOnApplyWindowInsetsListener(null)
        // Consumed insets are returned so the same inset isn't applied again further down.
        return insets.consumeSystemWindowInsets()
    }
}
