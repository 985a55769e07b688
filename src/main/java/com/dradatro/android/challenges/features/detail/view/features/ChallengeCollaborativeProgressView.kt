/*
 * Builds a collaborative-progress panel by inflating a layout into this ConstraintLayout and
 * exposing its children through a view binding assembled by hand. The constructor inflates and
 * attaches the layout, then looks up every required child by ID. If a child is absent it fails at
 * once with a NullPointerException naming the missing resource. Only after every lookup succeeds
 * is the binding field assigned, so callers can use it as soon as construction returns. A static
 * helper ends the transitions running on any given layout.
 */
package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.databinding.ViewChallengeCollaborativeProgressBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.components.progressbar.RtProgressBar
import com.dradatro.android.ui.placeholder.IconPlaceholderView

class ChallengeCollaborativeProgressView : ConstraintLayout {

    val collaborativeProgressBinding: ViewChallengeCollaborativeProgressBinding


    /**
     * Delegates with defStyleAttr 0, so no theme default style attribute is applied. No
     * context-only constructor exists, so code creating this view must pass an AttributeSet, as
     * layout inflation does.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot false gives the XML root layout params generated for this
        // parent while returning the inflated root itself rather than this view; addView then
        // attaches it.
        val view = inflater.inflate(R.layout.view_challenge_collaborative_progress, this, false)
        addView(view)

        // Each lookup searches the inflated view's children by ID and throws if the child is
        // absent, so removing or renaming an ID in the layout fails here at construction rather
        // than later on first use.
        val individualContributionProgress = ViewBindings.findChildViewById<TextView>(view, R.id.collabIndividualContributionProgress)
            ?: throw missingViewException(view, R.id.collabIndividualContributionProgress)
        val individualContributionTitle = ViewBindings.findChildViewById<TextView>(view, R.id.collabIndividualContributionTitle)
            ?: throw missingViewException(view, R.id.collabIndividualContributionTitle)
        val imageBadge = ViewBindings.findChildViewById<RtImageView>(view, R.id.collaborationImageBadge)
            ?: throw missingViewException(view, R.id.collaborationImageBadge)
        val imageBadgePlaceholder = ViewBindings.findChildViewById<IconPlaceholderView>(view, R.id.collaborationImageBadgeImagePlaceHolder)
            ?: throw missingViewException(view, R.id.collaborationImageBadgeImagePlaceHolder)
        // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
        val root = view as ConstraintLayout
        val goalDescription = ViewBindings.findChildViewById<TextView>(view, R.id.collaborativeGoalDescription)
            ?: throw missingViewException(view, R.id.collaborativeGoalDescription)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.collaborativeProgressBar)
            ?: throw missingViewException(view, R.id.collaborativeProgressBar)
        val progressBarChallenge = ViewBindings.findChildViewById<RtProgressBar>(view, R.id.collaborativeProgressBarChallenge)
            ?: throw missingViewException(view, R.id.collaborativeProgressBarChallenge)
        val progressResult = ViewBindings.findChildViewById<TextView>(view, R.id.collaborativeProgressResult)
            ?: throw missingViewException(view, R.id.collaborativeProgressResult)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.collaborativeTitle)
            ?: throw missingViewException(view, R.id.collaborativeTitle)
        val progressGroup = ViewBindings.findChildViewById<Group>(view, R.id.groupCollaborativeProgress)
            ?: throw missingViewException(view, R.id.groupCollaborativeProgress)
        // The guideline is only checked for presence; it is not kept in the binding.
        ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineVerticalMiddle)
            ?: throw missingViewException(view, R.id.guidelineVerticalMiddle)

        // Arguments are positional and must follow the binding constructor's order; root is passed
        // both as the binding root and again in sixth place.
        this.collaborativeProgressBinding = ViewChallengeCollaborativeProgressBinding(
            root,
            individualContributionProgress,
            individualContributionTitle,
            imageBadge,
            imageBadgePlaceholder,
            root,
            goalDescription,
            progressBar,
            progressBarChallenge,
            progressResult,
            title,
            progressGroup
        )
    }

    /**
     * Turns the numeric ID into its full resource name for the message; getResourceName throws
     * Resources.NotFoundException if the ID is not a valid resource.
     */
    private fun missingViewException(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }



    /**
     * Holds a helper that can be called without an instance of this view.
     */
    companion object {

        // Drops pending transitions of the layout and forces its running transitions to their end state
        @JvmStatic
        fun endTransitions(layout: ConstraintLayout) {
            TransitionManager.endTransitions(layout)
        }
    }

}
