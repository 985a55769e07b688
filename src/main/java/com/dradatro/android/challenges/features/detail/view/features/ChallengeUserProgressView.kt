/*
 * Inflates the user-progress layout as a child of this ConstraintLayout and builds its binding
 * during construction. The init block looks up each required child id in a fixed order and records
 * each id before its lookup. When every view is found the binding is created; when one is absent,
 * construction fails with a NullPointerException naming that id.
 */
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

class ChallengeUserProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set once in init; its root is the inflated layout, which is a child of this view and not
     * this view itself.
     */
    val binding: ViewChallengeUserProgressBinding

    init {
        // With attachToRoot false, inflate returns the layout's own root, which the lookups and
        // the cast below rely on.
        val view = LayoutInflater.from(context).inflate(R.layout.view_challenge_user_progress, this, false)
        // Needed because inflate did not attach the tree, so without this call nothing would be
        // shown.
        addView(view)
        // Binds the inflated layout by hand; the id of the first missing view is reported.
        binding = run {
            // Each missingId update comes before its lookup, so a failed lookup leaves the absent
            // id in place; for example, with userRank absent, the throw reports R.id.userRank.
            var missingId = R.id.firstActivityMessage
            val firstActivityMessage: TextView? = ViewBindings.findChildViewById(view, R.id.firstActivityMessage)
            if (firstActivityMessage != null) {
                missingId = R.id.groupUserRank
                val groupUserRank: Group? = ViewBindings.findChildViewById(view, R.id.groupUserRank)
                if (groupUserRank != null) {
                    missingId = R.id.guideline
                    // The guideline is only checked for presence and is not passed to the binding.
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) != null) {
                        // A root that is not a ConstraintLayout throws ClassCastException here,
                        // outside the missing-id report.
                        val rootLayout = view as ConstraintLayout
                        missingId = R.id.userProgressValue
                        val userProgressValue: TextView? = ViewBindings.findChildViewById(view, R.id.userProgressValue)
                        if (userProgressValue != null) {
                            missingId = R.id.userProgressWithoutGoalBadgeImagePlaceHolder
                            val badgeImagePlaceHolder: IconPlaceholderView? =
                                ViewBindings.findChildViewById(view, R.id.userProgressWithoutGoalBadgeImagePlaceHolder)
                            if (badgeImagePlaceHolder != null) {
                                missingId = R.id.userProgressWithoutGoalImageBadge
                                val imageBadge: RtImageView? =
                                    ViewBindings.findChildViewById(view, R.id.userProgressWithoutGoalImageBadge)
                                if (imageBadge != null) {
                                    missingId = R.id.userRank
                                    val userRank: TextView? = ViewBindings.findChildViewById(view, R.id.userRank)
                                    if (userRank != null) {
                                        missingId = R.id.userRankValue
                                        val userRankValue: TextView? = ViewBindings.findChildViewById(view, R.id.userRankValue)
                                        if (userRankValue != null) {
                                            // rootLayout is passed twice, as the first and fourth
                                            // arguments.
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
            // Reached only when a lookup returned null; getResourceName turns the numeric id into
            // a readable name for the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
