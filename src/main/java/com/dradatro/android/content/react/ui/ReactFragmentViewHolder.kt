/*
 * Wraps the inflated fragment layout and switches it among three visibility states: React app
 * shown, fallback with progress, and fallback with error. mountReactRootView creates a
 * ReactRootView, attaches it to the app container and keeps it in rootView. unmountReactRootView
 * detaches and releases it, so the two calls alternate. Mounting records a timing event through
 * the manager's performance tracker, and the no-retry error state reports an event through its
 * other tracker.
 */
package com.dradatro.android.content.react.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import com.dradatro.android.common.util.debug.Log
import com.facebook.react.ReactRootView
import com.dradatro.android.content.R
import com.dradatro.android.content.react.DradatroReactManager

class ReactFragmentViewHolder(
    val view: View,
) {
    val tag: String = "ReactFragmentViewHolder"

    val appContainer: ViewGroup = view.findViewById(R.id.fragment_react_app_container)
    val fallbackContainer: ViewGroup = view.findViewById(R.id.fragment_react_fallback)
    val loadingProgress: ProgressBar =
        view.findViewById(R.id.fragment_react_loading)

    val errorContainer: ViewGroup =
        view.findViewById(R.id.fragment_react_error)

    val retryButton: Button = view.findViewById(R.id.fragment_react_error_retry)

    var rootView: ReactRootView? = null

    /**
     * The "nf_root_view" mark starts before the view is built and the event is saved after it is
     * attached, so the span covers creation and insertion. Existing children of appContainer are
     * not removed here.
     */
    fun mountReactRootView(): ReactRootView {
        Log.d(tag, "mountNewReactRootView")
        val performanceTracker = DradatroReactManager.getInstance().performanceTracker
        performanceTracker.markStart("nf_root_view")

        val newRootView = ReactRootView(view.context)
        appContainer.addView(newRootView)
        rootView = newRootView

        performanceTracker.saveEvent("nf_root_view", System.currentTimeMillis())
        return newRootView
    }

    fun showApp() {
        Log.d(tag, "showApp")
        appContainer.visibility = View.VISIBLE
        fallbackContainer.visibility = View.GONE
        loadingProgress.visibility = View.GONE
        errorContainer.visibility = View.GONE
        retryButton.visibility = View.GONE
    }

    fun showFallbackErrorNoRetry() {
        Log.d(tag, "showFallbackErrorNoRetry")

        val newRelicTracker = DradatroReactManager.getInstance().newRelicTracker
        newRelicTracker.trackEvent(
            "content_fallback_screen_shown",
            newRelicTracker.attributes
        )

        // The error panel shows inside the fallback area, with the progress bar and retry button
        // hidden.
        appContainer.visibility = View.GONE
        fallbackContainer.visibility = View.VISIBLE
        loadingProgress.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE
        retryButton.visibility = View.GONE
    }

    fun showFallbackProgress() {
        Log.d(tag, "showFallbackProgress")
        appContainer.visibility = View.GONE
        fallbackContainer.visibility = View.VISIBLE
        loadingProgress.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
        retryButton.visibility = View.GONE
    }

    fun unmountReactRootView() {
        Log.d(tag, "unmountReactRootView")
        // Children leave the container before the React application is unmounted. With no mounted
        // root view, only the container is cleared.
        appContainer.removeAllViews()
        rootView?.unmountReactApplication()
        rootView = null
    }
}
