/*
 * A ConstraintLayout that fills itself from the view_empty_history layout as soon as it is built,
 * so it needs no setup after construction.
 */
package com.dradatro.android.races.features.pastraces.history.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.dradatro.android.results.lite.R

internal class EmptyHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Passing true for attachToRoot makes the inflated views direct children of this layout,
        // so no caller has to add them.
        LayoutInflater.from(context).inflate(R.layout.view_empty_history, this, true)
    }
}
