/*
 * Binds the challenge share image layout and loads its badge. The constructor looks up each
 * required child view of the container and builds a LayoutImageChallengeBinding from them, failing
 * at once if any is absent. setBadgeIcon then fills the badge from ChallengesSharingParams and
 * hands this provider to BadgeIconLoadListener, so a failed load can hide the badge and the title
 * margin through binding.
 */
package com.dradatro.android.sharing.challenges

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.databinding.LayoutImageChallengeBinding
import com.dradatro.android.sharing.ui.ImageLayoutProvider

class ChallengeImageLayoutProvider(containerView: View) : ImageLayoutProvider<ChallengesSharingParams>(containerView) {
    /**
     * Set once in init and read by BadgeIconLoadListener, which reaches titleMargin through it.
     */
    internal val binding: LayoutImageChallengeBinding

    init {
        // Looks up every required view in order; the id of the first missing one ends up in the error
        var missingViewId = R.id.badgeIcon
        // return@run null leaves only this block at the first missing view, so boundBinding
        // becomes null while missingViewId still holds that view's id.
        val boundBinding = run {
            val badgeIcon = ViewBindings.findChildViewById(containerView, R.id.badgeIcon) as ImageView? ?: return@run null
            missingViewId = R.id.barrierAboveChallengeTitles
            // The barriers, gradientBottom and guidelines are only checked for presence; their
            // lookup results are not kept or passed to the binding.
            ViewBindings.findChildViewById(containerView, R.id.barrierAboveChallengeTitles) as Barrier? ?: return@run null
            missingViewId = R.id.barrierAboveChallengeValues
            ViewBindings.findChildViewById(containerView, R.id.barrierAboveChallengeValues) as Barrier? ?: return@run null
            missingViewId = R.id.challengeLeftTitle
            val challengeLeftTitle = ViewBindings.findChildViewById(containerView, R.id.challengeLeftTitle) as TextView? ?: return@run null
            missingViewId = R.id.challengeLeftValue
            val challengeLeftValue = ViewBindings.findChildViewById(containerView, R.id.challengeLeftValue) as TextView? ?: return@run null
            missingViewId = R.id.challengeMiddleTitle
            val challengeMiddleTitle = ViewBindings.findChildViewById(containerView, R.id.challengeMiddleTitle) as TextView? ?: return@run null
            missingViewId = R.id.challengeMiddleValue
            val challengeMiddleValue = ViewBindings.findChildViewById(containerView, R.id.challengeMiddleValue) as TextView? ?: return@run null
            missingViewId = R.id.challengeRightTitle
            val challengeRightTitle = ViewBindings.findChildViewById(containerView, R.id.challengeRightTitle) as TextView? ?: return@run null
            missingViewId = R.id.challengeRightValue
            val challengeRightValue = ViewBindings.findChildViewById(containerView, R.id.challengeRightValue) as TextView? ?: return@run null
            missingViewId = R.id.challengeTitle
            val challengeTitle = ViewBindings.findChildViewById(containerView, R.id.challengeTitle) as TextView? ?: return@run null
            missingViewId = R.id.gradientBottom
            ViewBindings.findChildViewById(containerView, R.id.gradientBottom) as ImageView? ?: return@run null
            missingViewId = R.id.guidelineBottomRace
            ViewBindings.findChildViewById(containerView, R.id.guidelineBottomRace) as Guideline? ?: return@run null
            missingViewId = R.id.guidelineLeft
            ViewBindings.findChildViewById(containerView, R.id.guidelineLeft) as Guideline? ?: return@run null
            missingViewId = R.id.guidelineLeft2
            ViewBindings.findChildViewById(containerView, R.id.guidelineLeft2) as Guideline? ?: return@run null
            missingViewId = R.id.guidelineLeft3
            ViewBindings.findChildViewById(containerView, R.id.guidelineLeft3) as Guideline? ?: return@run null
            missingViewId = R.id.guidelineRight
            ViewBindings.findChildViewById(containerView, R.id.guidelineRight) as Guideline? ?: return@run null
            missingViewId = R.id.guidelineTopRace
            ViewBindings.findChildViewById(containerView, R.id.guidelineTopRace) as Guideline? ?: return@run null
            missingViewId = R.id.logo
            val logo = ViewBindings.findChildViewById(containerView, R.id.logo) as ImageView? ?: return@run null
            missingViewId = R.id.titleMargin
            val titleMargin = ViewBindings.findChildViewById(containerView, R.id.titleMargin) as View? ?: return@run null
            // The binding keeps the root as a ConstraintLayout, so a container of another type
            // fails this cast with a ClassCastException rather than the missing-view error.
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
        // Example: if challengeTitle is absent, missingViewId was set to R.id.challengeTitle just
        // before its lookup, so the message names that resource through getResourceName.
        binding = boundBinding
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(missingViewId))
    }

    /**
     * Loads the challenge badge into badgeIcon; without a badge URL the icon and its title margin
     * are hidden, and a failed load hides them through BadgeIconLoadListener.
     */
    fun setBadgeIcon(params: ChallengesSharingParams) {
        val badgeUrl = params.badgeUrl
        // Null and empty URLs are treated alike: both hide the icon and its margin without
        // starting a load.
        if (badgeUrl.isNullOrEmpty()) {
            binding.badgeIcon.visibility = View.GONE
            binding.titleMargin.visibility = View.GONE
        } else {
            // Set visible explicitly because an earlier call or a failed load may have left the
            // icon GONE.
            binding.badgeIcon.visibility = View.VISIBLE
            val builder = ImageBuilder.create(binding.badgeIcon.context)
            builder.url = badgeUrl
            // The listener gets this provider so that on failure it can hide titleMargin through
            // binding as well as the icon.
            builder.listener = BadgeIconLoadListener(this, binding.badgeIcon)
            RtImageLoader.loadImage(builder).into(binding.badgeIcon)
        }
    }
}
