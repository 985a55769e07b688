package com.dradatro.android.kotlinfunctions

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Calls [block] with the view and the status bar and navigation bar insets each time window insets
 * are applied to the view (the insets are passed on unchanged), and asks for them once now.
 */
fun View.doOnWindowInsets(block: (view: View, statusBars: Insets, navigationBars: Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        block(
            view,
            insets.getInsets(WindowInsetsCompat.Type.statusBars()),
            insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        )
        insets
    }
    ViewCompat.requestApplyInsets(this)
}
