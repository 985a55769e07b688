/*
 * Static congratulation section that inflates its layout into this view at construction and sets
 * nothing afterwards.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.challenges.R

/**
 * View showing the congratulation section of a challenge.
 */
class CongratulationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * With this view as root, inflate attaches the layout's views as its children.
     */
    init {
        inflate(context, R.layout.view_congratulations, this)
    }
}
