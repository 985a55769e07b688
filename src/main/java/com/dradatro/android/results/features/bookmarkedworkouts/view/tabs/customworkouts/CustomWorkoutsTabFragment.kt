/*
 * Shows the user's custom workouts as a list tab, using the shared bookmarks view model for its
 * data. Each view state from the view model decides which of the list, loader, error, empty-text
 * and membership views are visible. One-off events from the view model become snackbars,
 * navigation or direct edits to the adapter. Swiping a row asks for confirmation, removes the row
 * from the adapter at once, and reports the result to the view model only when the undo snackbar
 * is dismissed. The fragment re-inserts a row only through the RestoreBookmarkItem event.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.ResultsCallbackAdapter
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkWorkoutItemItemTouchHelper
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItem
import com.dradatro.android.results.features.bookmarkedworkouts.view.LimitScrollLinearLayoutManager
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.bookmarks.BookmarkedWorkoutsTabViewModel
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.feedback.CustomWorkoutsFeedbackCompactItem
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.usecase.ConfirmUnBookmarkCustomWorkoutUseCase
import com.dradatro.android.results.features.entitysync.EntitySyncManager
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.DividerItemDecorationBetweenRows
import com.dradatro.android.results.features.workout.preworkout.WorkoutDetailFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentBookmarkedWorkoutsTabBinding
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus

class CustomWorkoutsTabFragment :
    Fragment(
        R.layout.fragment_bookmarked_workouts_tab,
    ) {
    private val binding by viewBinding(FragmentBookmarkedWorkoutsTabBinding::bind)

    // Adapter
    private val adapter = GroupAdapter<GroupieViewHolder>()

    // ViewModel
    internal val viewModel: BookmarkedWorkoutsTabViewModel by ViewModelLazy(
        BookmarkedWorkoutsTabViewModel::class,
        { viewModelStore },
        {
            // The factory runs on first access of viewModel, so the fragment must have arguments
            // by then, or requireArguments throws. The UI source is required: if it is missing,
            // the !! below throws. Data requests in this fragment come from the observeBookmarks
            // call in onResume.
            GenericViewModelFactory(BookmarkedWorkoutsTabViewModel::class.java) {
                val arguments = requireArguments()
                // API 34 and up use the typed getParcelable overload. Older versions use the
                // deprecated untyped call with a safe cast, so a value of another type becomes
                // null and then fails at the !!.
                val uiSource = if (Build.VERSION.SDK_INT >= 34) {
                    arguments.getParcelable(
                        "extra_ui_source_tracking",
                        BookmarkWorkoutTrackingConstants.UiSource::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getParcelable<Parcelable>("extra_ui_source_tracking")
                        as? BookmarkWorkoutTrackingConstants.UiSource
                }
                BookmarkedWorkoutsTabViewModel(
                    skipInitialLoad = true,
                    uiSource = uiSource!!
                )
            }
        }
    )

    /**
     * The layout manager is kept as a field so the state collector can switch vertical scrolling
     * on or off. It is null until onViewCreated, so it is used with safe calls.
     */
    private var layoutManager: LimitScrollLinearLayoutManager? = null
    /**
     * Holds the feedback card most recently added, so a later hide event removes that exact
     * instance. It is null when no card is tracked.
     */
    private var feedbackItem: CustomWorkoutsFeedbackCompactItem? = null

    override fun onResume() {
        super.onResume()
        viewModel.observeBookmarks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutManager = LimitScrollLinearLayoutManager(requireContext())
        binding.list.layoutManager = layoutManager

        // Groupie setup
        binding.list.adapter = adapter
        binding.list.addItemDecoration(DividerItemDecorationBetweenRows(requireContext()))
        // The swipe callback hands over only the adapter position. The confirmation and removal
        // logic lives in onSwipeToDismiss.
        val swipeCallback = BookmarkWorkoutItemItemTouchHelper { position ->
            onSwipeToDismiss(position)
        }
        ItemTouchHelper(swipeCallback).attachToRecyclerView(binding.list)

        adapter.setOnItemClickListener(ResultsCallbackAdapter(this, 3))

        // Listen to ui changes
        binding.membershipUnlockButton.setOnClickListener {
            viewModel.onMembershipUnlockClicked()
        }

        binding.errorState.setOnCtaButtonClickListener(
            object : RtEmptyStateView.OnCtaButtonClickListener {
                override fun onCtaButtonClicked() {
                    // Starts a sync, then sets the state directly from resolveEmptyState. The
                    // error view is replaced at once instead of waiting for the sync to finish.
                    EntitySyncManager.syncWorkoutLists()
                    viewModel.viewStateFlow.value = viewModel.resolveEmptyState()
                }
            }
        )

        // Bound to the view lifecycle, so collection pauses while the fragment is below resumed
        // and stops when the view is destroyed. This keeps binding access within the view's
        // lifetime.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.viewStateFlow.collect { state ->
                when (state) {
                    is BookmarkedWorkoutsTabViewModel.ViewState.PremiumUserData -> {
                        // The premium and basic branches differ only in scrolling and in whether
                        // the membership group is shown. The list content is handled the same way
                        // in both.
                        layoutManager?.verticalScrollEnabled = true // enabling scroll for premium user
                        binding.bookmarkedWorkoutMembershipGroup.isVisible = false
                        showListState()
                        // update replaces the adapter contents with the new items. Any feedback
                        // card is added again afterwards at index 0.
                        adapter.update(
                            state.items.map { BookmarkedWorkoutListItem(it) }
                        )

                        handleFeedbackComponentCard(state.showFeedbackCard)
                    }

                    is BookmarkedWorkoutsTabViewModel.ViewState.BasicUserData -> {
                        layoutManager?.verticalScrollEnabled = false // disabling scroll for basic user
                        binding.bookmarkedWorkoutMembershipGroup.isVisible = true
                        showListState()
                        adapter.update(
                            state.items.map { BookmarkedWorkoutListItem(it) }
                        )

                        handleFeedbackComponentCard(state.showFeedbackCard)
                    }

                    // The empty state hides every other view, including the list, and shows only
                    // the empty title and description.
                    BookmarkedWorkoutsTabViewModel.ViewState.Empty -> {
                        with(binding) {
                            bookmarkedWorkoutMembershipGroup.isVisible = false
                            errorState.isVisible = false
                            loader.isVisible = false
                            list.isVisible = false
                            bookmarkedWorkoutEmptyStateTitle.isVisible = true
                            bookmarkedWorkoutEmptyStateDesc.isVisible = true
                        }
                    }

                    BookmarkedWorkoutsTabViewModel.ViewState.Error -> {
                        with(binding) {
                            bookmarkedWorkoutMembershipGroup.isVisible = false
                            errorState.isVisible = true
                            loader.isVisible = false
                            list.isVisible = false
                            bookmarkedWorkoutEmptyStateTitle.isVisible = false
                            bookmarkedWorkoutEmptyStateDesc.isVisible = false
                        }
                    }
                }
            }
        }

        // Events are collected in a separate coroutine, so a slow event handler does not hold back
        // view-state updates.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.trackingEventFlow.collect { trackingEvent ->
                when (trackingEvent) {
                    is BookmarkedWorkoutsTabViewModel.Event.ShowPremiumPaywall -> {
                        requireActivity()
                        // Always fails with a NullPointerException
                        throw NullPointerException()
                    }

                    BookmarkedWorkoutsTabViewModel.Event.ShowNetworkError -> {
                        Snackbar.make(
                            binding.fragmentBookmarkedWorkoutsTabRoot,
                            getString(R.string.bookmarked_workouts_check_internet_connection_snackbar_message),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }

                    BookmarkedWorkoutsTabViewModel.Event.ShowWorkoutUnAvailableError -> {
                        Snackbar.make(
                            binding.fragmentBookmarkedWorkoutsTabRoot,
                            getString(R.string.bookmarked_workouts_workout_not_available_snackbar_message),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }

                    is BookmarkedWorkoutsTabViewModel.Event.ShowCustomWorkoutDetails -> {
                        // The detail screen is started with null arguments, so its data travels
                        // only through this sticky event. Being sticky, the event still reaches a
                        // subscriber that registers after it is posted.
                        EventBus.getDefault().postSticky(trackingEvent.customWorkoutEvent)

                        val intent = SingleFragmentActivity.createIntent(
                            context,
                            WorkoutDetailFragment::class.java,
                            null
                        )
                        startActivity(intent)
                    }

                    is BookmarkedWorkoutsTabViewModel.Event.RestoreBookmarkItem -> {
                        // Puts the item back at the position it was removed from.
                        // notifyItemChanged then refreshes that row.
                        adapter.add(trackingEvent.position, trackingEvent.item)
                        adapter.notifyItemChanged(trackingEvent.position)
                    }

                    is BookmarkedWorkoutsTabViewModel.Event.HideCustomWorkoutFeedbackCard -> {
                        // Removes the card by instance, then clears the field so a repeated hide
                        // event does nothing.
                        feedbackItem?.let { adapter.remove(it) }
                        feedbackItem = null
                    }
                }
            }
        }
    }

    /**
     * Runs on the fragment's own lifecycleScope rather than the view's, and waits while the
     * confirmation use case suspends.
     */
    private fun onSwipeToDismiss(position: Int): Job =
        lifecycleScope.launchWhenResumed {
            val confirmed = ConfirmUnBookmarkCustomWorkoutUseCase().invoke(requireContext())
            if (confirmed) {
                // The group is captured before removal so it can be passed to the view model once
                // the snackbar is dismissed.
                val group = adapter.getItem(position)
                adapter.removeGroupAtAdapterPosition(position) // removing card from UI
                adapter.notifyItemChanged(position)

                Snackbar
                    .make(
                        binding.fragmentBookmarkedWorkoutsTabRoot,
                        R.string.bookmarked_workout_remove_bookmark_success,
                        Snackbar.LENGTH_SHORT
                    )
                    .apply {
                        // The undo action has an empty body. Tapping it dismisses the snackbar
                        // with DISMISS_EVENT_ACTION, which the callback below handles.
                        setAction(getString(R.string.menu_item_undo_action)) {}
                        addCallback(
                            object : Snackbar.Callback() {
                                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                    // Undo gives isRightSwipe = false, and any other dismissal
                                    // (timeout, swipe or replacement) gives true. For example,
                                    // tapping undo on row 2 calls onSwipeRow(2, group, false).
                                    if (event == DISMISS_EVENT_ACTION) {
                                        viewModel.onSwipeRow(
                                            position = position,
                                            item = group,
                                            isRightSwipe = false
                                        )
                                    } else {
                                        viewModel.onSwipeRow(
                                            position = position,
                                            item = group,
                                            isRightSwipe = true
                                        )
                                    }
                                }
                            }
                        )
                    }
                    .show()
            } else {
                // When the user declines, the row is rebound so it leaves its swiped-out position
                // and shows normally again.
                adapter.notifyItemChanged(position)
            }
        }

    /**
     * This is shared by both user types. Membership-group visibility is left to the caller, which
     * sets it just before the call.
     */
    private fun showListState() {
        with(binding) {
            errorState.isVisible = false
            loader.isVisible = false
            list.isVisible = true
            bookmarkedWorkoutEmptyStateTitle.isVisible = false
            bookmarkedWorkoutEmptyStateDesc.isVisible = false
        }
    }

    /**
     * A false value removes nothing; an existing card goes away only through the
     * HideCustomWorkoutFeedbackCard event. A true value adds a new card at index 0 and replaces
     * the field with it.
     */
    private fun handleFeedbackComponentCard(showFeedbackCard: Boolean) {
        if (showFeedbackCard) {
            feedbackItem = CustomWorkoutsFeedbackCompactItem(viewModel::onFeedbackSeen)
            adapter.add(0, feedbackItem!!)
            // Scrolls to the top so the newly inserted card is on screen.
            binding.list.smoothScrollToPosition(0)
        }
    }
}
