/*
 * Defines a ConstraintLayout card that fills itself from the points info card layout when
 * constructed and makes the whole card clickable.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.results.lite.R
import ui.pointsinfo.PointsInfoClickListener

class PointsInfoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_KIND
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_KIND = 0
    }

    init {
        // Passing this with true attaches the inflated layout's root as a child of the card.
        LayoutInflater.from(context).inflate(R.layout.view_points_info_card, this, true)
        setOnClickListener(PointsInfoClickListener(context, 0))
    }
}
