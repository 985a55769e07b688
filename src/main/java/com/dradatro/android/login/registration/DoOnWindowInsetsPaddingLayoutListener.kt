/*
 * On the first layout of the view it listens to, detaches itself so it runs once, requests insets
 * for that view and installs a padding listener on the target view for it.
 */
package com.dradatro.android.login.registration

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Add window insets to target views padding.
 * This will initiate window insets
 */
class DoOnWindowInsetsPaddingLayoutListener(private val targetView: View) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        ViewCompat.requestApplyInsets(v)
        targetView.setOnApplyWindowInsetsListener(DoOnWindowInsetsPaddingListener(v))
    }
}
