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

/**
 * Binds the record share image layout; construction throws if any listed view is missing.
 */
class RecordImageLayoutProvider(containerView: View) :
    ImageLayoutProvider<RecordSharingParams>(containerView) {

    val binding: LayoutImageRecordBinding

    init {
        // Looks up the layout's views in order and fails on the first required one that is missing
        fun missingView(id: Int): Nothing {
            // getResourceName itself throws Resources.NotFoundException if the id is unknown to
            // the container's resources.
            val resourceName = containerView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // The checks run top to bottom, so only the first missing id is reported even when several
        // are absent.
        val achievementDate = ViewBindings.a<TextView>(R.id.achievementDate, containerView)
            ?: missingView(R.id.achievementDate)
        val badge = ViewBindings.a<RtImageView>(R.id.badge, containerView)
            ?: missingView(R.id.badge)
        // These views are required to exist but are not kept in the binding; the constraints in
        // the layout still depend on them.
        ViewBindings.a<ImageView>(R.id.gradientBottom, containerView)
            ?: missingView(R.id.gradientBottom)
        ViewBindings.a<Guideline>(R.id.guidelineBottomRace, containerView)
            ?: missingView(R.id.guidelineBottomRace)
        ViewBindings.a<Guideline>(R.id.guidelineLeft, containerView)
            ?: missingView(R.id.guidelineLeft)
        ViewBindings.a<Guideline>(R.id.guidelineRight, containerView)
            ?: missingView(R.id.guidelineRight)
        ViewBindings.a<Guideline>(R.id.guidelineTopRace, containerView)
            ?: missingView(R.id.guidelineTopRace)
        ViewBindings.a<Guideline>(R.id.guidelineVerticalMiddle, containerView)
            ?: missingView(R.id.guidelineVerticalMiddle)
        val logo = ViewBindings.a<RtImageView>(R.id.logo, containerView)
            ?: missingView(R.id.logo)
        val recordSportType = ViewBindings.a<TextView>(R.id.recordSportType, containerView)
            ?: missingView(R.id.recordSportType)
        val recordTitle = ViewBindings.a<TextView>(R.id.recordTitle, containerView)
            ?: missingView(R.id.recordTitle)
        val recordValue = ViewBindings.a<TextView>(R.id.recordValue, containerView)
            ?: missingView(R.id.recordValue)

        // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
        // all views were found.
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
