/*
 * On the first layout of the view it listens to, detaches itself so it runs once, requests insets
 * for that view and installs a margin listener on the target view.
 */
package com.dradatro.android.login.registration

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Add window insets to target views margin
 * This will initiate window insets
 */
class DoOnWindowInsetsMarginLayoutListener(private val targetView: View) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        oldL: Int,
        oldT: Int,
        oldR: Int,
        oldB: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        ViewCompat.requestApplyInsets(v)
        // The margin change lands on the laid-out view, not on the target view.
        targetView.setOnApplyWindowInsetsListener(DoOnWindowInsetsMarginListener(v))
    }
}
