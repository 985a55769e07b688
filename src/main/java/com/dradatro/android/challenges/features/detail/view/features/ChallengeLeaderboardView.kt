/*
 * Builds a reusable leaderboard row: the constructor inflates a layout into this ConstraintLayout,
 * checks that its required children exist and keeps them in a binding, and the three setters then
 * fill the icon, title and subtitle from resource IDs. The binding is assigned before construction
 * returns, so the setters can be called in any order and more than once.
 */
package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.databinding.ViewChallengeLeaderboardEntryPointBinding
import com.dradatro.android.results.lite.R

class ChallengeLeaderboardView : ConstraintLayout {

    private val binding: ViewChallengeLeaderboardEntryPointBinding

    /**
     * The two-argument form is the one used when inflating from XML; it passes 0 as defStyleAttr,
     * so no default style attribute applies.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflating against this view with attachToRoot false gives the new root this view's
        // layout params without attaching it, and returns that root rather than the parent;
        // addView then attaches it.
        val root = LayoutInflater.from(context).inflate(R.layout.view_challenge_leaderboard_entry_point, this, false)
        addView(root)

        // Resolves the required child views; the first missing one is reported by its ID
        binding = run {
            // missingId is advanced just before each lookup, so the throw reports the first absent
            // view; for example, if both guidelines and leaderboardIcon are found but
            // leaderboardIconArrow is not, the message names leaderboardIconArrow. The guidelines
            // and the arrow are only checked, not kept in the binding.
            var missingId = R.id.guidelineLeft
            if (ViewBindings.findChildViewById<Guideline>(root, R.id.guidelineLeft) != null) {
                missingId = R.id.guidelineRight
                if (ViewBindings.findChildViewById<Guideline>(root, R.id.guidelineRight) != null) {
                    missingId = R.id.leaderboardIcon
                    val icon = ViewBindings.findChildViewById<ImageView>(root, R.id.leaderboardIcon)
                    if (icon != null) {
                        missingId = R.id.leaderboardIconArrow
                        if (ViewBindings.findChildViewById<ImageView>(root, R.id.leaderboardIconArrow) != null) {
                            missingId = R.id.leaderboardSubtitle
                            val subtitle = ViewBindings.findChildViewById<TextView>(root, R.id.leaderboardSubtitle)
                            if (subtitle != null) {
                                missingId = R.id.leaderboardTitle
                                val title = ViewBindings.findChildViewById<TextView>(root, R.id.leaderboardTitle)
                                if (title != null) {
                                    return@run ViewChallengeLeaderboardEntryPointBinding(
                                        root as ConstraintLayout,
                                        icon,
                                        subtitle,
                                        title
                                    )
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
    }

    fun setIcon(@DrawableRes icon: Int) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }

    fun setSubtitle(@StringRes subtitle: Int) {
        binding.subtitle.text = context.getString(subtitle)
    }

    fun setTitle(@StringRes title: Int) {
        binding.title.text = context.getString(title)
    }
}
