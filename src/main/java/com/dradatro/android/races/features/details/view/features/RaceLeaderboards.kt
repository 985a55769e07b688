/*
 * Shows the leaderboards entry card inside an RtCompactView: init inflates and attaches the
 * layout, checks that each expected child is present, and sets the card title. Callers set
 * openLeaderboardClick, which onLeaderboardClicked invokes through runWithClickDelay, and
 * updateUiState shows or hides the whole card.
 */
package com.dradatro.android.races.features.details.view.features

import com.dradatro.android.races.features.details.viewmodel.LeaderboardViewState
import androidx.core.view.isVisible
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.dradatro.android.events.features.ui.extensions.runWithClickDelay
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.zendesk.R
import com.dradatro.android.results.lite.R as LiteR

/**
 * Only the two-argument constructor exists, and it always uses rtCardViewStyle as the default
 * style attribute.
 */
class RaceLeaderboards(
        context: Context, attrs: AttributeSet?
) : RtCompactView(context, attrs, R.attr.rtCardViewStyle) {

    /**
     * Defaults to a no-op, so a click before a handler is assigned does nothing.
     */
    var openLeaderboardClick: () -> Unit = {}

    init {
        val view = LayoutInflater
                .from(context)
                .inflate(LiteR.layout.view_race_leaderboards, this, false)
                .also { addView(it) }

        // Every child of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById(view, id) as T?
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // No binding is built here; these lookups only make a missing child throw.
        requireChild<Guideline>(LiteR.id.guidelineLeft)
        requireChild<Guideline>(LiteR.id.guidelineRight)
        requireChild<ImageView>(LiteR.id.leaderboardArrowIcon)
        requireChild<ImageView>(LiteR.id.leaderboardIcon)
        requireChild<TextView>(LiteR.id.leaderboardSubtitle)
        requireChild<TextView>(LiteR.id.leaderboardTitle)
        // The result of the cast is unused; it only throws if the inflated root is not a
        // ConstraintLayout.
        view as ConstraintLayout
        setTitle(context.getString(LiteR.string.races_leaderboards_title))
    }

    companion object {
        @JvmStatic
        fun RaceLeaderboards.onLeaderboardClicked(view: View) {
            view.runWithClickDelay { openLeaderboardClick.invoke() }
        }
    }

    internal fun updateUiState(state: LeaderboardViewState) {
        isVisible = state.show
    }
}
