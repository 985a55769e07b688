/*
 * Sets the text of a TextView and turns on uniform auto-sizing in sp between the given bounds in 1
 * sp steps. If the size no longer equals the maximum, it re-measures the parent at its current
 * pixel size and calls relayoutWrapContentViews down that subtree. That call moves each
 * WRAP_CONTENT view's right or bottom edge to match its new measured size, and then a full layout
 * pass is requested.
 */
package com.dradatro.android.sharing.ui

import android.annotation.SuppressLint
import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat

@SuppressLint("RestrictedApi")
internal fun TextView.setAutoSizedText(text: SpannableString, minSize: Int, maxSize: Int) {
    this.text = text
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minSize, maxSize, 1, TypedValue.COMPLEX_UNIT_SP)
    when {
        // Turns the pixel textSize into sp to compare with maxSize. For example, 42 px at a
        // scaledDensity of 2.0 is 21 sp, which differs from a max of 24.
        textSize / resources.displayMetrics.scaledDensity != maxSize.toFloat() -> {
            val parent = parent as ViewGroup
            Thread.currentThread().name == "main"
            parent.let {
                val parentParams = it.layoutParams
                // A WRAP_CONTENT or not-yet-laid-out dimension gets spec 0, which is UNSPECIFIED
                // with size 0. Otherwise the parent is held at its current pixel size.
                val parentWidth = if (parentParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) 0 else
                    if (it.width > 0) View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY) else 0
                val parentHeight = if (parentParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) 0 else
                    if (it.height > 0) View.MeasureSpec.makeMeasureSpec(it.height, View.MeasureSpec.EXACTLY) else 0
                it.measure(parentWidth, parentHeight)
                it.relayoutWrapContentViews()
            }
            parent.requestLayout()
        }
    }
}

/**
 * Recursively lays out each visible view that wraps its content to its measured size, keeping left
 * and top fixed. A GONE view is skipped together with its children.
 */
internal fun View.relayoutWrapContentViews() {
    if (visibility == View.GONE) return
    layoutParams.run {
        val widthWrapContent = width == ViewGroup.LayoutParams.WRAP_CONTENT
        val heightWrapContent = height == ViewGroup.LayoutParams.WRAP_CONTENT
        when {
            widthWrapContent || heightWrapContent -> {
                val newWidth: Int
                val newHeight: Int
                var relayout = false
                // A measured size of 0 is treated as not measured, so the current edge is kept.
                if (widthWrapContent && measuredWidth > 0) {
                    newWidth = left + measuredWidth
                    relayout = true
                } else {
                    newWidth = right
                }
                if (heightWrapContent && measuredHeight > 0) {
                    newHeight = top + measuredHeight
                    relayout = true
                } else {
                    newHeight = bottom
                }
                // layout is called only if at least one dimension changed, so views with fixed
                // sizes keep their bounds.
                if (relayout) layout(left, top, newWidth, newHeight)
            }
        }
    }
    // Recurses into every child, including children of views that had fixed sizes.
    if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).relayoutWrapContentViews() }
}
