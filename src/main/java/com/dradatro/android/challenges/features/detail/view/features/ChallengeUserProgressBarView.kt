/*
 * Wraps a progress-bar layout for a user's challenge progress: the constructor inflates the
 * layout, adds it as a child and resolves its goal description, badge placeholder, progress bar,
 * badge image and result text into a binding. It has no methods of its own, so callers fill these
 * children through the internal binding.
 */
package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.databinding.ViewChallengeUserProgressBarBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.components.progressbar.RtProgressBar
import com.dradatro.android.ui.placeholder.IconPlaceholderView

class ChallengeUserProgressBarView : ConstraintLayout {

    internal val binding: ViewChallengeUserProgressBarBinding

    /**
     * Passes 0 as defStyleAttr, so no default style attribute applies when the view is inflated
     * from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The layout is inflated against this view without attaching, then added explicitly, so
        // the returned root can be searched for its children.
        val root = LayoutInflater.from(context).inflate(R.layout.view_challenge_user_progress_bar, this, false)
        addView(root)

        // Resolves the required child views; the first missing one is reported by its ID
        binding = run {
            // missingId is moved forward before each lookup, so the exception names the first
            // child not found; if goalDescription and the placeholder exist but
            // progressBarChallenge does not, the message reports progressBarChallenge. The root is
            // cast to ConstraintLayout only after all five children are found.
            var missingId = R.id.goalDescription
            val goalDescription = ViewBindings.findChildViewById<TextView>(root, R.id.goalDescription)
            if (goalDescription != null) {
                missingId = R.id.progressBarBadgeImagePlaceHolder
                val progressBarBadgeImagePlaceHolder =
                    ViewBindings.findChildViewById<IconPlaceholderView>(root, R.id.progressBarBadgeImagePlaceHolder)
                if (progressBarBadgeImagePlaceHolder != null) {
                    missingId = R.id.progressBarChallenge
                    val progressBarChallenge = ViewBindings.findChildViewById<RtProgressBar>(root, R.id.progressBarChallenge)
                    if (progressBarChallenge != null) {
                        missingId = R.id.progressBarImageBadge
                        val progressBarImageBadge = ViewBindings.findChildViewById<RtImageView>(root, R.id.progressBarImageBadge)
                        if (progressBarImageBadge != null) {
                            missingId = R.id.progressBarResult
                            val progressBarResult = ViewBindings.findChildViewById<TextView>(root, R.id.progressBarResult)
                            if (progressBarResult != null) {
                                val layout = root as ConstraintLayout
                                return@run ViewChallengeUserProgressBarBinding(
                                    layout,
                                    goalDescription,
                                    progressBarBadgeImagePlaceHolder,
                                    progressBarChallenge,
                                    progressBarImageBadge,
                                    progressBarResult,
                                    layout
                                )
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
    }
}
