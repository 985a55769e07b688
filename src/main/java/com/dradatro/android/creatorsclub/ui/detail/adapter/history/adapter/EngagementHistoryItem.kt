/*
 * Shows one engagement row: its name, its icon and a points label whose text depends on the size
 * and sign of the points. `bind` uses a one-decimal string for nonzero values below one in
 * magnitude and a plural quantity string for all others. `initializeViewBinding` looks up each
 * required child in a fixed order and throws an exception naming the first one that is missing.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.history.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.divider.MaterialDivider
import com.dradatro.android.creatorsclub.databinding.ListItemEngagementHistoryBinding
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.model.MemberEngagementUI
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem
import java.text.DecimalFormat
import kotlin.math.abs

/**
 * A one-decimal formatter that every row shares, created the first time it is used.
 */
private val decimalFormat by lazy {
    DecimalFormat("0.0")
}

internal class EngagementHistoryItem(val engagementUI: MemberEngagementUI) :
    BindableItem<ListItemEngagementHistoryBinding>() {

    override fun getLayout() = R.layout.list_item_engagement_history

    override fun bind(viewBinding: ListItemEngagementHistoryBinding, position: Int) {
        viewBinding.engagementType.text = engagementUI.engagementName
        viewBinding.engagementIcon.setImageResource(engagementUI.icon)

        val points = engagementUI.points
        // The value counts as fractional only when it is nonzero and its magnitude is strictly
        // below one: 0.5 and -0.3 count, but 0, 1 and -1.5 do not.
        val isFloating = abs(points) < 1 && points != 0f
        val text = if (isFloating) {
            // The sign picks the string and the magnitude is passed in, so -0.47 is shown as "0.5"
            // in the negative string.
            viewBinding.root.context.getString(
                if (points > 0) {
                    R.string.earned_points_floating
                } else {
                    R.string.earned_points_floating_negative
                },
                decimalFormat.format(abs(points))
            )
        } else {
            // `toInt` truncates, so 2.9 shows as 2 and -1.5 shows as 1 in the negative plural; the
            // same count picks the plural form and fills the placeholder.
            val pointsRound = abs(points).toInt()
            viewBinding.root.context.resources.getQuantityString(
                if (points >= 0) {
                    R.plurals.earned_points
                } else {
                    R.plurals.earned_points_negative
                },
                pointsRound,
                pointsRound
            )
        }
        viewBinding.earnedPoints.text = text
    }

    override fun initializeViewBinding(view: View): ListItemEngagementHistoryBinding {
        // Remembers the id being looked up so a missing view can be reported by name
        var missingId = R.id.earnedPoints
        val earnedPoints = ViewBindings.findChildViewById<View>(view, R.id.earnedPoints) as TextView?
        if (earnedPoints != null) {
            missingId = R.id.engagementDivider
            // The divider and the guideline must exist, but the binding does not keep them.
            if ((ViewBindings.findChildViewById<View>(view, R.id.engagementDivider) as MaterialDivider?) != null) {
                missingId = R.id.engagementIcon
                val engagementIcon = ViewBindings.findChildViewById<View>(view, R.id.engagementIcon) as ImageView?
                if (engagementIcon != null) {
                    missingId = R.id.engagementType
                    val engagementType = ViewBindings.findChildViewById<View>(view, R.id.engagementType) as TextView?
                    if (engagementType != null) {
                        missingId = R.id.leftGuidelineK1
                        if ((ViewBindings.findChildViewById<View>(view, R.id.leftGuidelineK1) as Guideline?) != null) {
                            // This cast requires the layout's root to be a `ConstraintLayout`.
                            return ListItemEngagementHistoryBinding(
                                view as ConstraintLayout,
                                earnedPoints,
                                engagementIcon,
                                engagementType
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Execution reaches this point only when a lookup returned null, and the message gives the
        // full resource name of that id.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
