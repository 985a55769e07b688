/*
 * Banner shown when the leaderboard has no content to list. It inflates its own layout as a single
 * child and checks that each required child view exists, throwing a NullPointerException naming
 * the missing resource otherwise. It then builds the view binding by hand from those views, so
 * callers reach the banner's parts through binding.
 */
package com.dradatro.android.leaderboard.feature.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.leaderboard.databinding.ViewLeaderboardEmptyStateBannerBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.imageview.RtImageView

class BannerEmptyStateView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, DEFAULT_VALUE) {
    companion object {
        /**
         * Passed as the default style attribute, so no theme attribute supplies default styling.
         */
        const val DEFAULT_VALUE = 0
    }

    val binding: ViewLeaderboardEmptyStateBannerBinding

    init {

        // Inflated without attaching, then added below, so the layout root keeps its own layout
        // params and becomes the only child.
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.view_leaderboard_empty_state_banner, this, false)

        addView(view)

        // Same failure as a generated binding when a required child view is absent
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val leaderboardBannerCta = ViewBindings.findChildViewById<RtButton>(view, R.id.leaderboardBannerCta)
            ?: throw missingView(R.id.leaderboardBannerCta)
        val leaderboardBannerImageContainer =
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.leaderboardBannerImageContainer)
                ?: throw missingView(R.id.leaderboardBannerImageContainer)
        val leaderboardBannerText = ViewBindings.findChildViewById<TextView>(view, R.id.leaderboardBannerText)
            ?: throw missingView(R.id.leaderboardBannerText)
        val leaderboardBannerUserAvatar =
            ViewBindings.findChildViewById<RtImageView>(view, R.id.leaderboardBannerUserAvatar)
                ?: throw missingView(R.id.leaderboardBannerUserAvatar)
        // The rank text view is only checked for presence; it is not among the views given to the
        // binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.leaderboardBannerUserRank)
            ?: throw missingView(R.id.leaderboardBannerUserRank)

        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        val rootView = view as FrameLayout
        // The inflated root fills both the first and the last constructor argument; the order of
        // the views must match the binding's constructor.
        binding = ViewLeaderboardEmptyStateBannerBinding(
            rootView,
            leaderboardBannerCta,
            leaderboardBannerImageContainer,
            leaderboardBannerText,
            leaderboardBannerUserAvatar,
            rootView
        )
    }
}
