package com.dradatro.android.leaderboard.feature.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dradatro.android.leaderboard.databinding.ViewLeaderboardEmptyStateBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

class LeaderboardEmptyStateView(context: Context, attrs: AttributeSet?) :
    RtEmptyStateView(context, attrs, 0) {
    val binding: ViewLeaderboardEmptyStateBinding

    init {

        val view =
            LayoutInflater.from(context).inflate(R.layout.view_leaderboard_empty_state, this, false)

        addView(view)

        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The layout root must be an RtEmptyStateView, or this cast throws; the same view fills
        // both binding arguments.
        val rootView = view as RtEmptyStateView
        binding = ViewLeaderboardEmptyStateBinding(rootView, rootView)
    }

}
