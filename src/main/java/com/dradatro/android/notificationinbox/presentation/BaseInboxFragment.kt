/*
 * Base class for inbox fragments. When the view is created, it fetches the inbox view model with a
 * callback that forwards to showViewMore, and builds a Groupie adapter with an item click
 * listener. Only then does it call setupContent, so subclasses can rely on both being set. It also
 * builds undo snackbars and opens message deep links, then decides whether to bring the app's
 * launch activity forward, run a navigation step, or finish the activity.
 */
package com.dradatro.android.notificationinbox.presentation

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.dispatch.DelegatingCallback
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.deeplinking.DeepLinkConfigHelper
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.deeplinking.engine.DeepLinkEngine
import com.dradatro.android.notificationinbox.configuration.NotificationInboxConfigHelper
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType
import com.dradatro.android.notificationinbox.domain.model.NewsFeedTypes
import com.dradatro.android.results.lite.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

/**
 * With the default layout ID of 0, Fragment inflates no view, so subclasses normally pass their
 * own layout.
 */
abstract class BaseInboxFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    /**
     * Both fields are assigned in onViewCreated. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: NotificationInboxViewModel
    internal lateinit var adapter: GroupAdapter<GroupieViewHolder>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelFactory.inboxViewModel(
            requireContext(),
            requireActivity(),
            ::action,
        ).value

        adapter = GroupAdapter<GroupieViewHolder>().apply {
            // The welcome card opens the welcome screen; a message records its opening and opens its link.
            setOnItemClickListener(DelegatingCallback(this@BaseInboxFragment, 28))
        }

        // setupContent runs last, after viewModel and adapter are assigned.
        setupContent()
    }

    internal abstract fun setupContent()

    /**
     * This does nothing by default, so the view-more callback has no effect unless a subclass
     * overrides it.
     */
    internal open fun showViewMore(@StringRes title: Int, inboxItems: List<InboxItem>) {}

    /**
     * This bridges the callback's (items, title) order to showViewMore's (title, items) order.
     */
    private fun action(items: List<InboxItem>, title: Int) {
        showViewMore(title, items)
    }

    @SuppressLint("ShowToast")
    protected fun showUndoSnackbar(layout: FrameLayout, undoListener: UndoSwipeListener): Snackbar = Snackbar.make(layout, getString(R.string.inbox_item_deleted), Snackbar.LENGTH_SHORT).apply {
        this.setAction(R.string.inbox_undo, undoListener)
    }

    internal fun openDeepLink(type: InboxMessageType, deepLink: String) {
        val deepLinkConfig = DeepLinkConfigHelper.getDeepLinkConfig(requireContext())

        DeepLinkEngine.getInstance().dispatchDeepLink(
            Uri.parse(if (deepLink.contains("open_via")) deepLink else Uri.parse(deepLink).buildUpon().appendQueryParameter("open_via", "push").build().toString()),
            deepLinkConfig.supportedHosts,
            requireContext().packageName,
            deepLinkConfig.getDeepLinkHandlers(requireContext()),
            deepLinkConfig.getDeepLinkCallbacks(requireActivity()),
        )

        // For news feed message types with the social feed disabled, the app's launch activity is
        // reordered to the front and the method returns without running a navigation step. If
        // there is no launch intent, nothing more happens.
        if (type in NewsFeedTypes.messageTypes) {
            val notificationInboxConfig = NotificationInboxConfigHelper.fromApplication(context?.applicationContext as Application)

            if (!notificationInboxConfig.isSocialFeedEnabled) {
                val intent = requireContext().packageManager.getLaunchIntentForPackage(requireContext().packageName)

                if (intent != null) {
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    startActivity(intent)
                }

                return
            }
        }

        // Otherwise the navigation provider tries a step. When it reports false, the activity sets
        // result code 2000101 and finishes.
        if (!AppNavigationProvider.getInstance().tryExecuteStep(requireActivity())) {
            requireActivity().setResult(2000101)
            requireActivity().finish()
        }
    }
}
