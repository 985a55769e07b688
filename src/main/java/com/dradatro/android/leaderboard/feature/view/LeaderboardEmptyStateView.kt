/*
 * Leaderboard empty state that inflates a layout whose root is itself an RtEmptyStateView and adds
 * it as the only child. All content is set on that inner view through binding. Callers pass a
 * ViewState.Empty to setErrorDataAndShow, which fills the inner view, wires its button and makes
 * this outer view visible.
 */
package com.dradatro.android.leaderboard.feature.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.dradatro.android.leaderboard.databinding.ViewLeaderboardEmptyStateBinding
import com.dradatro.android.leaderboard.feature.ViewState
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

class LeaderboardEmptyStateView(context: Context, attrs: AttributeSet?) :
    RtEmptyStateView(context, attrs, 0) {
    val binding: ViewLeaderboardEmptyStateBinding

    init {

        // Inflated without attaching, then added, so the layout root keeps its own layout params.
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_leaderboard_empty_state, this, false)

        addView(view)

        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The layout root must be an RtEmptyStateView, or this cast throws ClassCastException.
        val rootView = view as RtEmptyStateView
        // The inflated root fills both binding arguments, so binding.emptyStateView is that inner
        // view, not this one.
        binding = ViewLeaderboardEmptyStateBinding(rootView, rootView)
    }

    /**
     * Fills the empty state from the view state (a resource id of 0 hides that part; only an
     * EmptyList carries an icon), wires the CTA to onCtaClicked and shows the view.
     */
    fun setErrorDataAndShow(state: ViewState.Empty, onCtaClicked: () -> Unit) {
        with(binding.emptyStateView) {
            // For example, titleResId 0 gives a null title and hides it, while any non-zero id is
            // read as a string resource and must name one.
            title = if (state.titleResId != 0) context.getString(state.titleResId) else null
            setTitleVisibility(state.titleResId != 0)
            mainMessage = if (state.descriptionResId != 0) context.getString(state.descriptionResId) else null
            setMainMessageVisibility(state.descriptionResId != 0)
            ctaButtonText = if (state.ctaResId != 0) context.getString(state.ctaResId) else null
            setCtaButtonVisibility(state.ctaResId != 0)
            // Every other Empty subtype falls back to 0 here.
            val iconResId = (state as? ViewState.EmptyList)?.iconResId ?: 0
            iconDrawable = if (iconResId != 0) ContextCompat.getDrawable(context, iconResId) else null
            setIconVisibility(iconResId != 0)
            setOnCtaButtonClickListener(ErrorCtaClickListener(onCtaClicked))
        }
        // Visibility is set on this outer view, while the content above goes to the inner bound
        // view.
        visibility = View.VISIBLE
    }
}
