/*
 * Builds a FragmentEventDetailsBinding by looking up each required child of the fragment's root
 * view in turn, and fails with a descriptive error if any child is absent. The lookups are nested
 * so that every view already found stays in scope for the final constructor call. The content
 * child is wrapped in its own ContentEventDetailsBinding before the next lookup starts.
 */
package com.dradatro.android.adidascommunity.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.adidascommunity.databinding.ContentEventDetailsBinding
import com.dradatro.android.adidascommunity.databinding.FragmentEventDetailsBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.components.toolbar.RtToolbar

/**
 * Binds the fragment's root view to a [FragmentEventDetailsBinding].
 */
object EventDetailsViewBinder : (View) -> FragmentEventDetailsBinding {
    override fun invoke(rootView: View): FragmentEventDetailsBinding {
        // Holds the ID of the view being looked up, so it still names that view when the exception
        // is built. For example, if the toolbar and content exist but emptyState does not, it
        // stays at R.id.emptyState.
        var missingId: Int
        rootView.run {
            missingId = R.id.arEventDetailsToolbar
            ViewBindings.findChildViewById<RtToolbar>(rootView, R.id.arEventDetailsToolbar)?.let { toolbar ->
                missingId = R.id.contentEventDetails
                ViewBindings.findChildViewById<View>(rootView, R.id.contentEventDetails)?.let { view ->
                    val contentEventDetails = ContentEventDetailsBinding.bind(view)
                    missingId = R.id.emptyState
                    ViewBindings.findChildViewById<RtEmptyStateView>(rootView, R.id.emptyState)?.let { emptyState ->
                        missingId = R.id.headerImage
                        ViewBindings.findChildViewById<RtImageView>(rootView, R.id.headerImage)?.let { headerImage ->
                            missingId = R.id.loadingSpinner
                            ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.loadingSpinner)?.let { loadingSpinner ->
                                missingId = R.id.nestedScrollView
                                ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.nestedScrollView)?.let { nestedScrollView ->
                                    missingId = R.id.pullToRefresh
                                    ViewBindings.findChildViewById<SwipeRefreshLayout>(rootView, R.id.pullToRefresh)?.let {
                                        // Reached only when all seven lookups succeed. The root
                                        // view itself is cast to FrameLayout, which fails with a
                                        // ClassCastException for any other root type.
                                        return FragmentEventDetailsBinding(
                                            rootView as FrameLayout,
                                            toolbar,
                                            contentEventDetails,
                                            emptyState,
                                            headerImage,
                                            loadingSpinner,
                                            nestedScrollView,
                                            it
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when a lookup returns null. resources comes from rootView through run,
            // and getResourceName turns the ID into its resource name for the message.
            throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(missingId)}")
        }
    }
}
