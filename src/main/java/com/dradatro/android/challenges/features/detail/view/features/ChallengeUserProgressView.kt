package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.databinding.ViewChallengeUserProgressBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.placeholder.IconPlaceholderView

/**
 * attrs has no default, so only the two- and three-argument constructors exist; defStyleAttr
 * defaults to 0.
 */
class ChallengeUserProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: ViewChallengeUserProgressBinding

    init {
        // Inflated without attaching, then added as a child; the binding's root is that child, not
        // this view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_challenge_user_progress, this, false)
        addView(view)
        // Binds the inflated layout by hand; the id of the first missing view is reported.
        binding = run {
            // missingId is set before each lookup, so a failure names the first id that came back
            // null.
            var missingId = R.id.firstActivityMessage
            val firstActivityMessage: TextView? = ViewBindings.a(R.id.firstActivityMessage, view)
            if (firstActivityMessage != null) {
                missingId = R.id.groupUserRank
                val groupUserRank: Group? = ViewBindings.a(R.id.groupUserRank, view)
                if (groupUserRank != null) {
                    missingId = R.id.guideline
                    // The guideline must be present but is not kept in the binding.
                    if (ViewBindings.a<Guideline>(R.id.guideline, view) != null) {
                        // Throws ClassCastException if the layout's root is not a
                        // ConstraintLayout.
                        val rootLayout = view as ConstraintLayout
                        missingId = R.id.userProgressValue
                        val userProgressValue: TextView? = ViewBindings.a(R.id.userProgressValue, view)
                        if (userProgressValue != null) {
                            missingId = R.id.userProgressWithoutGoalBadgeImagePlaceHolder
                            val badgeImagePlaceHolder: IconPlaceholderView? =
                                ViewBindings.a(R.id.userProgressWithoutGoalBadgeImagePlaceHolder, view)
                            if (badgeImagePlaceHolder != null) {
                                missingId = R.id.userProgressWithoutGoalImageBadge
                                val imageBadge: RtImageView? =
                                    ViewBindings.a(R.id.userProgressWithoutGoalImageBadge, view)
                                if (imageBadge != null) {
                                    missingId = R.id.userRank
                                    val userRank: TextView? = ViewBindings.a(R.id.userRank, view)
                                    if (userRank != null) {
                                        missingId = R.id.userRankValue
                                        val userRankValue: TextView? = ViewBindings.a(R.id.userRankValue, view)
                                        if (userRankValue != null) {
                                            // rootLayout fills two slots of the binding.
                                            return@run ViewChallengeUserProgressBinding(
                                                rootLayout, firstActivityMessage, groupUserRank, rootLayout,
                                                userProgressValue, badgeImagePlaceHolder, imageBadge, userRank,
                                                userRankValue
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            // Thrown from init, so a layout missing any required view fails construction rather
            // than leaving binding unset.
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
