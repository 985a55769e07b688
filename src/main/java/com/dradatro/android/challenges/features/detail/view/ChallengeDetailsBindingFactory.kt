/*
 * Builds the challenge details view binding by hand. It inflates the layout without a parent, then
 * looks up each required child view in a fixed order and returns the binding only when all six are
 * found. The local id always names the lookup in progress, so a failure reports the first missing
 * view. Because the class is a () -> binding function, it can be passed wherever a binding factory
 * lambda is expected.
 */
package com.dradatro.android.challenges.features.detail.view

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.databinding.ActivityChallengeDetailsBinding
import com.dradatro.android.challenges.features.detail.view.features.ChallengeContentView
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

/**
 * Inflates the challenge details layout and binds its views.
 */
class ChallengeDetailsBindingFactory(
    private val activity: AppCompatActivity
) : () -> ActivityChallengeDetailsBinding {

    override fun invoke(): ActivityChallengeDetailsBinding {
        // Inflated with a null parent and attachToRoot false, so the caller must set the result as
        // content view itself.
        val rootView = activity.layoutInflater.inflate(R.layout.activity_challenge_details, null, false)
        // id of the view currently looked up, reported when it is missing
        var id = R.id.challengeDetails
        // Cast to a nullable type so that an absent view yields null and falls through to the
        // error path.
        val challengeDetails = ViewBindings.findChildViewById(rootView, R.id.challengeDetails) as ChallengeContentView?
        if (challengeDetails != null) {
            // id is updated before each lookup. Example: if challengeDetails and
            // challengesLoadingShareLink are found but the toolbar is not, id stays
            // challengesToolbar and the exception names it.
            id = R.id.challengesLoadingShareLink
            val challengesLoadingShareLink = ViewBindings.findChildViewById(rootView, R.id.challengesLoadingShareLink) as FrameLayout?
            if (challengesLoadingShareLink != null) {
                id = R.id.challengesToolbar
                val challengesToolbar = ViewBindings.findChildViewById(rootView, R.id.challengesToolbar) as View?
                if (challengesToolbar != null) {
                    id = R.id.contentScrollView
                    val contentScrollView = ViewBindings.findChildViewById(rootView, R.id.contentScrollView) as NestedScrollView?
                    if (contentScrollView != null) {
                        id = R.id.emptyState
                        val emptyState = ViewBindings.findChildViewById(rootView, R.id.emptyState) as RtEmptyStateView?
                        if (emptyState != null) {
                            id = R.id.swipeRefresh
                            val swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipeRefresh) as SwipeRefreshLayout?
                            if (swipeRefresh != null) {
                                // The root is cast to ConstraintLayout; changing the layout's root
                                // type would throw a ClassCastException here.
                                return ActivityChallengeDetailsBinding(
                                    rootView as ConstraintLayout,
                                    challengeDetails,
                                    challengesLoadingShareLink,
                                    challengesToolbar,
                                    contentScrollView,
                                    emptyState,
                                    swipeRefresh
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns id into a readable full
        // resource name for the message.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
