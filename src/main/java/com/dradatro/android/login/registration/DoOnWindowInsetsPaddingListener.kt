/*
 * Shifts the target view's content below the top system window inset once. Top padding and height
 * both grow by the inset, so the content area keeps its size.
 */
package com.dradatro.android.login.registration

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

/**
 * Add window insets to target views padding
 */
class DoOnWindowInsetsPaddingListener(private val targetView: View) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        with(targetView) {
            setPadding(paddingLeft, paddingTop + insets.systemWindowInsetTop, paddingRight, paddingBottom)
            val layoutParams = layoutParams as ViewGroup.LayoutParams
            // Uses the current height. For example, a 56px view with a 24px inset becomes 80px
            // tall with 24px more top padding.
            layoutParams.height = height + insets.systemWindowInsetTop
            this.layoutParams = layoutParams
        }
        targetView.setOnApplyWindowInsetsListener(null)
        return insets.consumeSystemWindowInsets()
    }
}
