/*
 * Card view that inflates its layout into itself and makes the whole card clickable through a
 * PointsInfoClickListener.
 */
package com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.results.lite.R
import ui.pointsinfo.PointsInfoClickListener

class RedeemablePointsInfoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_STYLE_ATTR,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot is true, so the layout's children become direct children of this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.view_redeemable_points_info_card, this, true)
        setOnClickListener(PointsInfoClickListener(context, 1))
    }

    private companion object {
        private const val DEFAULT_STYLE_ATTR = 0
    }
}
