/*
 * Binds the record share image's views from an already inflated container. The init block finds
 * each child by ID in a fixed order and throws naming the first missing one. It then wraps the
 * root plus six of the found views in LayoutImageRecordBinding, exposed as binding.
 */
package com.dradatro.android.sharing.record

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.databinding.LayoutImageRecordBinding
import com.dradatro.android.sharing.ui.ImageLayoutProvider
import com.dradatro.android.ui.components.imageview.RtImageView

class RecordImageLayoutProvider(containerView: View) :
    ImageLayoutProvider<RecordSharingParams>(containerView) {

    /**
     * Set exactly once, in init, and only after every lookup below has found its view.
     */
    val binding: LayoutImageRecordBinding

    init {
        // Looks up the layout's views in order and fails on the first required one that is missing
        fun missingView(id: Int): Nothing {
            val resourceName = containerView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // For example, if both achievementDate and logo are absent, the exception names
        // achievementDate because its lookup runs first.
        val achievementDate = ViewBindings.findChildViewById<TextView>(containerView, R.id.achievementDate)
            ?: missingView(R.id.achievementDate)
        val badge = ViewBindings.findChildViewById<RtImageView>(containerView, R.id.badge)
            ?: missingView(R.id.badge)
        // Gradient and guideline views are only checked for presence; their results are discarded
        // and never reach the binding.
        ViewBindings.findChildViewById<ImageView>(containerView, R.id.gradientBottom)
            ?: missingView(R.id.gradientBottom)
        ViewBindings.findChildViewById<Guideline>(containerView, R.id.guidelineBottomRace)
            ?: missingView(R.id.guidelineBottomRace)
        ViewBindings.findChildViewById<Guideline>(containerView, R.id.guidelineLeft)
            ?: missingView(R.id.guidelineLeft)
        ViewBindings.findChildViewById<Guideline>(containerView, R.id.guidelineRight)
            ?: missingView(R.id.guidelineRight)
        ViewBindings.findChildViewById<Guideline>(containerView, R.id.guidelineTopRace)
            ?: missingView(R.id.guidelineTopRace)
        ViewBindings.findChildViewById<Guideline>(containerView, R.id.guidelineVerticalMiddle)
            ?: missingView(R.id.guidelineVerticalMiddle)
        val logo = ViewBindings.findChildViewById<RtImageView>(containerView, R.id.logo)
            ?: missingView(R.id.logo)
        val recordSportType = ViewBindings.findChildViewById<TextView>(containerView, R.id.recordSportType)
            ?: missingView(R.id.recordSportType)
        val recordTitle = ViewBindings.findChildViewById<TextView>(containerView, R.id.recordTitle)
            ?: missingView(R.id.recordTitle)
        val recordValue = ViewBindings.findChildViewById<TextView>(containerView, R.id.recordValue)
            ?: missingView(R.id.recordValue)

        // The cast throws ClassCastException if the container root is not a ConstraintLayout; the
        // binding keeps that root and the six views captured above, in this argument order.
        binding = LayoutImageRecordBinding(
            containerView as ConstraintLayout,
            achievementDate,
            badge,
            logo,
            recordSportType,
            recordTitle,
            recordValue
        )
    }
}
