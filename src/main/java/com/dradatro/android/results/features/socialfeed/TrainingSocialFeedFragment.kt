package com.dradatro.android.results.features.socialfeed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.notificationinbox.data.InboxProxyFactory
import com.dradatro.android.results.features.main.OnNavigationScrollToTopSelectedListener
import com.dradatro.android.socialfeed.presentation.SocialFeedDisabledFragment
import com.dradatro.android.socialfeed.presentation.SocialFeedFragment
import com.dradatro.android.socialfeed.util.smartScrollToTop
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Groups the social feed fragments used by the app: one for an enabled social feed
 * ([EnabledSocialFeedFragment]) and one for a disabled social feed ([DisabledSocialFeedFragment]).
 */
internal sealed interface TrainingSocialFeedFragment {

    class DisabledSocialFeedFragment : SocialFeedDisabledFragment()

    class EnabledSocialFeedFragment : SocialFeedFragment(), OnNavigationScrollToTopSelectedListener {

        override fun onNavigationScrollToTopSelected() {
            // Before the feed's view is set up this does nothing, so the feed only refreshes
            // after scrolls that actually happened.
            if (viewInitialized) {
                binding.socialFeedList.smartScrollToTop()
                viewModel.onRefresh()
            }
        }

        override fun onResume() {
            super.onResume()
            // A link's step after the switch to this tab (its screen steps target the activity) is offered to the
            // activity, as the other tabs do.
            AppNavigationProvider.getInstance().tryExecuteStep(activity)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // The badge collection below runs in the view's lifecycleScope and is cancelled
            // when the fragment's view is destroyed.
            val inboxProxy = InboxProxyFactory.getInstance(requireActivity().application)
            notificationInboxHelper.onBadgeClick = {
                inboxProxy.resetUnreadCount()
            }

            // Keeps the badge count in sync and refreshes the options menu on every change
            viewLifecycleOwner.lifecycleScope.launch {
                inboxProxy.getUnreadCount().collect {
                    notificationInboxHelper.unreadCount = it
                    // activity is null once detached. The menu refresh is then skipped, but the
                    // count is still stored.
                    activity?.invalidateOptionsMenu()
                }
            }
        }
    }
}
