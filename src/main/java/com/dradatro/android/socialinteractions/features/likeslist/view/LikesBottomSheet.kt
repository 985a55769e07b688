/*
 * Shows the list of users who liked a post or comment in a bottom sheet, driven by LikesViewModel.
 * The class is its own LifecycleOwner: show() moves the registry to STARTED, and the dismiss
 * callback moves it to DESTROYED. That cancels the flow collectors in lifecycleScope and removes
 * the pagedList observer. The state flow swaps the sheet between placeholder rows, the paged user
 * list and an error view. A row click goes through the view model and returns as an
 * OpenUserProfile event, which is forwarded to the config delegate.
 */
package com.dradatro.android.socialinteractions.features.likeslist.view

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.config.SocialInteractionsConfigDelegate
import com.dradatro.android.socialinteractions.features.likeslist.viewmodel.LikesViewModel
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class LikesBottomSheet(
    private val context: Context,
    private val config: LikesBottomSheetConfig,
    private val itemPlaceholdersCount: Int
) : LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val configDelegate = SocialInteractionsConfigDelegate(context)
    /**
     * The lambda reads viewModel, which is declared later, but it only runs on a row click, after
     * construction has finished.
     */
    private val userListAdapter = UserListAdapter { userGuid ->
        viewModel.openUserProfile(userGuid)
    }

    private val viewModel = LikesViewModel(config)

    /**
     * Exactly 1 uses the singular string with no argument; any other count, 0 included, formats
     * the plural string, e.g. 3 gives the n-people title with 3.
     */
    private fun buildTitle(likeCount: Int): String =
        when (likeCount) {
            1 -> context.resources.getString(config.singleTitleResId)
            else -> context.resources.getString(config.pluralTitleResId, likeCount)
        }

    override val lifecycle: Lifecycle = lifecycleRegistry

    /**
     * This initializer runs after config and context are set, so buildTitle can use the
     * placeholder count as a provisional title.
     */
    private val bottomSheet: RtBottomSheet = RtBottomSheet(context).apply {
        binding.titleTextContainer.text = buildTitle(itemPlaceholdersCount)
        binding.recyclerView.adapter = UserListLoadAdapter(itemPlaceholdersCount)
        // Stopping and destroying the registry cancels lifecycleScope, so the collectors started
        // by show() end with the sheet.
        dismissCallback = {
            dismiss()
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
        showRecyclerList()
    }

    /**
     * Each call launches another pair of collectors and adds another observer, then shows the
     * sheet with placeholders.
     */
    fun show() {
        viewModel.state.onEach { state ->
            when (state) {
                is LikesViewModel.UIViewState.Loading -> {
                    bottomSheet.binding.apply {
                        // Unlike buildTitle, this always uses the plural string, so a placeholder
                        // count of 1 still gets the n-people title.
                        titleTextContainer.text = context.resources.getString(config.pluralTitleResId, itemPlaceholdersCount)
                        recyclerView.adapter = UserListLoadAdapter(itemPlaceholdersCount)
                    }
                }

                is LikesViewModel.UIViewState.Success -> {
                    bottomSheet.binding.apply {
                        titleTextContainer.text = buildTitle(likeCount = state.totalCount)
                        // The same userListAdapter instance is reused, so pages submitted while
                        // placeholders were displayed are already in it.
                        recyclerView.adapter = userListAdapter
                    }
                }

                else -> {
                    // Every state other than Loading and Success ends here, which replaces the
                    // list with the error layout in the fixed-height container.
                    LayoutInflater.from(bottomSheet.binding.root.context)
                        .inflate(
                            R.layout.view_social_interactions_likers_list_error_state,
                            bottomSheet.binding.fixedHeightContentContainer,
                            false
                        ).let {
                            bottomSheet.setFixedHeightContent(it)
                            bottomSheet.showFixedHeightContent()
                        }
                }
            }
        }.launchIn(lifecycleScope)

        viewModel.events
            .onEach {
                when (it) {
                    is LikesViewModel.Event.OpenUserProfile -> {
                        configDelegate.openSocialInteractions(context, it.userGuid, it.uiSource)
                    }
                }
            }
            .launchIn(lifecycleScope)

        // LiveData only delivers once the registry reaches STARTED, which happens at the end of
        // show().
        viewModel.pagedList.observe(this) {
            userListAdapter.submitList(it)
        }

        // Reload the list from scratch each time the sheet is shown
        viewModel.pagedList.value?.dataSource?.invalidate()

        // Setting Loading before the sheet appears makes it open with placeholder rows, whatever
        // state was left from an earlier showing.
        viewModel.state.value = LikesViewModel.UIViewState.Loading
        bottomSheet.show()
        bottomSheet.showRecyclerList()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }
}
