package com.dradatro.android.sharing.challenges

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.databinding.LayoutImageChallengeBinding
import com.dradatro.android.sharing.ui.ImageLayoutProvider

/**
 * The container must be a ConstraintLayout holding every view looked up below, or construction
 * throws.
 */
class ChallengeImageLayoutProvider(containerView: View) : ImageLayoutProvider<ChallengesSharingParams>(containerView) {
    /**
     * Always set once construction finishes, because init either assigns it or throws.
     */
    internal val binding: LayoutImageChallengeBinding

    init {
        // Looks up every required view in order; the id of the first missing one ends up in the error
        var missingViewId = R.id.badgeIcon
        // run yields null at the first missing view and leaves missingViewId holding that view's
        // id.
        val boundBinding = run {
            val badgeIcon = ViewBindings.a(R.id.badgeIcon, containerView) as ImageView? ?: return@run null
            missingViewId = R.id.barrierAboveChallengeTitles
            // Barriers, guidelines and gradientBottom are only checked for presence; the binding
            // does not keep them.
            ViewBindings.a(R.id.barrierAboveChallengeTitles, containerView) as Barrier? ?: return@run null
            missingViewId = R.id.barrierAboveChallengeValues
            ViewBindings.a(R.id.barrierAboveChallengeValues, containerView) as Barrier? ?: return@run null
            missingViewId = R.id.challengeLeftTitle
            val challengeLeftTitle = ViewBindings.a(R.id.challengeLeftTitle, containerView) as TextView? ?: return@run null
            missingViewId = R.id.challengeLeftValue
            val challengeLeftValue = ViewBindings.a(R.id.challengeLeftValue, containerView) as TextView? ?: return@run null
            missingViewId = R.id.challengeMiddleTitle
            val challengeMiddleTitle = ViewBindings.a(R.id.challengeMiddleTitle, containerView) as TextView? ?: return@run null
            missingViewId = R.id.challengeMiddleValue
            val challengeMiddleValue = ViewBindings.a(R.id.challengeMiddleValue, containerView) as TextView? ?: return@run null
            missingViewId = R.id.challengeRightTitle
            val challengeRightTitle = ViewBindings.a(R.id.challengeRightTitle, containerView) as TextView? ?: return@run null
            missingViewId = R.id.challengeRightValue
            val challengeRightValue = ViewBindings.a(R.id.challengeRightValue, containerView) as TextView? ?: return@run null
            missingViewId = R.id.challengeTitle
            val challengeTitle = ViewBindings.a(R.id.challengeTitle, containerView) as TextView? ?: return@run null
            missingViewId = R.id.gradientBottom
            ViewBindings.a(R.id.gradientBottom, containerView) as ImageView? ?: return@run null
            missingViewId = R.id.guidelineBottomRace
            ViewBindings.a(R.id.guidelineBottomRace, containerView) as Guideline? ?: return@run null
            missingViewId = R.id.guidelineLeft
            ViewBindings.a(R.id.guidelineLeft, containerView) as Guideline? ?: return@run null
            missingViewId = R.id.guidelineLeft2
            ViewBindings.a(R.id.guidelineLeft2, containerView) as Guideline? ?: return@run null
            missingViewId = R.id.guidelineLeft3
            ViewBindings.a(R.id.guidelineLeft3, containerView) as Guideline? ?: return@run null
            missingViewId = R.id.guidelineRight
            ViewBindings.a(R.id.guidelineRight, containerView) as Guideline? ?: return@run null
            missingViewId = R.id.guidelineTopRace
            ViewBindings.a(R.id.guidelineTopRace, containerView) as Guideline? ?: return@run null
            missingViewId = R.id.logo
            val logo = ViewBindings.a(R.id.logo, containerView) as ImageView? ?: return@run null
            missingViewId = R.id.titleMargin
            val titleMargin = ViewBindings.a(R.id.titleMargin, containerView) as View? ?: return@run null
            // A container that is not a ConstraintLayout throws ClassCastException here rather
            // than the missing-view error below.
            LayoutImageChallengeBinding(
                containerView as ConstraintLayout,
                badgeIcon,
                challengeLeftTitle,
                challengeLeftValue,
                challengeMiddleTitle,
                challengeMiddleValue,
                challengeRightTitle,
                challengeRightValue,
                challengeTitle,
                logo,
                titleMargin
            )
        }
        // The error names the first missing view by its full resource name, not its numeric id.
        binding = boundBinding
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(missingViewId))
    }
}
