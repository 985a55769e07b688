package com.dradatro.android.races.features.details.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.races.databinding.ViewRaceHeaderBinding

class RaceHeaderView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The layout's children are added directly to this view.
     */
    val binding = ViewRaceHeaderBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Passes 0, so no default style attribute applies.
     */
    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, defStyleAttr = 0)
}
