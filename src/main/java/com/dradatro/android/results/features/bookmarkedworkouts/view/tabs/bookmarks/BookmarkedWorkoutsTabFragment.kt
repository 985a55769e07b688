/*
 * Shows the user's bookmarked workouts in a RecyclerView and switches between the list, empty and
 * error layouts according to the view model's view-state flow. A second flow of one-off events
 * opens detail screens or the paywall, or shows snackbars. The view model is built lazily from a
 * UI-source parcelable read from the fragment arguments. Swiping a row removes it from the adapter
 * at once and shows an undo snackbar; the view model hears of the removal only if that snackbar
 * closes without its action being tapped.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.bookmarks

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkWorkoutItemItemTouchHelper
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItem
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItemData
import com.dradatro.android.results.features.bookmarkedworkouts.view.LimitScrollLinearLayoutManager
import com.dradatro.android.results.features.bookmarkedworkouts.usecase.ShowBookmarkWorkoutPremiumPaywallUseCase
import com.dradatro.android.results.features.entitysync.EntitySyncManager
import com.dradatro.android.results.features.exercisev2.detail.ExerciseDetailActivity
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.DividerItemDecorationBetweenRows
import com.dradatro.android.results.features.workout.soldavik.view.SoldaVikDetailFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentBookmarkedWorkoutsTabBinding
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.launch

class BookmarkedWorkoutsTabFragment : Fragment(R.layout.fragment_bookmarked_workouts_tab) {

    private val binding by viewBinding { FragmentBookmarkedWorkoutsTabBinding.bind(it) }

    /**
     * Held by the fragment rather than the view, so the same adapter and its groups are reattached
     * if the view is recreated.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    internal val viewModel: BookmarkedWorkoutsTabViewModel by viewModels {
        GenericViewModelFactory(BookmarkedWorkoutsTabViewModel::class.java) {
            // From API 34 the typed getParcelable overload is used; older releases read an untyped
            // Parcelable and cast it safely, giving null if the type differs.
            val uiSourceTracking = if (Build.VERSION.SDK_INT >= 34) {
                requireArguments().getParcelable(
                    "extra_ui_source_tracking",
                    BookmarkWorkoutTrackingConstants.UiSource::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<Parcelable>("extra_ui_source_tracking")
                    as? BookmarkWorkoutTrackingConstants.UiSource
            }
            // The argument must be present and be a UiSource; otherwise the non-null assertion
            // throws when viewModel is first accessed.
            BookmarkedWorkoutsTabViewModel(uiSource = uiSourceTracking!!)
        }
    }

    /**
     * Nullable because it can only be built once a context and view exist in onViewCreated; the
     * collectors use a safe call on it.
     */
    private var layoutManager: LimitScrollLinearLayoutManager? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because updateWorkoutList maps every data entry into a
        // BookmarkedWorkoutListItem, so the adapter only contains that type.
        adapter.setOnItemClickListener { item, _ ->
            viewModel.onBookmarkedWorkoutClicked((item as BookmarkedWorkoutListItem).bookmarkedWorkout)
        }
        layoutManager = LimitScrollLinearLayoutManager(requireContext())
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.addItemDecoration(
            DividerItemDecorationBetweenRows(requireContext())
        )
        // Collection is tied to the view lifecycle and suspends while the view is not resumed, so
        // no view updates are made while it is stopped.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.viewStateFlow.collect { viewState ->
                when (viewState) {
                    is BookmarkedWorkoutsTabViewModel.ViewState.PremiumUserData -> {
                        // Premium users get a scrollable list with the membership prompt hidden.
                        layoutManager?.verticalScrollEnabled = true
                        binding.bookmarkedWorkoutMembershipGroup.visibility = View.GONE
                        showWorkoutList()
                        updateWorkoutList(viewState.items)
                    }
                    is BookmarkedWorkoutsTabViewModel.ViewState.BasicUserData -> {
                        // Basic users still see their items, but scrolling is locked and the
                        // membership prompt is shown over the list.
                        layoutManager?.verticalScrollEnabled = false
                        binding.bookmarkedWorkoutMembershipGroup.visibility = View.VISIBLE
                        showWorkoutList()
                        updateWorkoutList(viewState.items)
                    }
                    // An empty state hides the list, loader, error view and membership prompt,
                    // showing only the two empty-state texts.
                    BookmarkedWorkoutsTabViewModel.ViewState.Empty -> {
                        binding.bookmarkedWorkoutMembershipGroup.visibility = View.GONE
                        binding.errorState.visibility = View.GONE
                        binding.loader.visibility = View.GONE
                        binding.list.visibility = View.GONE
                        binding.bookmarkedWorkoutEmptyStateTitle.visibility = View.VISIBLE
                        binding.bookmarkedWorkoutEmptyStateDesc.visibility = View.VISIBLE
                    }
                    BookmarkedWorkoutsTabViewModel.ViewState.Error -> {
                        binding.bookmarkedWorkoutMembershipGroup.visibility = View.GONE
                        binding.errorState.visibility = View.VISIBLE
                        binding.loader.visibility = View.GONE
                        binding.list.visibility = View.GONE
                        binding.bookmarkedWorkoutEmptyStateTitle.visibility = View.GONE
                        binding.bookmarkedWorkoutEmptyStateDesc.visibility = View.GONE
                    }
                }
            }
        }
        // Events are collected separately from view state, so navigation and snackbars are
        // triggered once per emission rather than being re-applied layout state.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.trackingEventFlow.collect { event ->
                when (event) {
                    is BookmarkedWorkoutsTabViewModel.Event.ShowPremiumPaywall -> {
                        ShowBookmarkWorkoutPremiumPaywallUseCase.showPaywall(requireActivity())
                    }
                    BookmarkedWorkoutsTabViewModel.Event.ShowNetworkError -> {
                        Snackbar.make(
                            binding.fragmentBookmarkedWorkoutsTabRoot,
                            getString(R.string.bookmarked_workouts_check_internet_connection_snackbar_message),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    is BookmarkedWorkoutsTabViewModel.Event.ShowGuidedWorkoutDetails -> {
                        // If the event carries no guided workout data, nothing is opened.
                        event.guidedWorkoutData?.let { video ->
                            requireContext().startActivity(
                                SoldaVikDetailFragment.createIntent(
                                    requireContext(),
                                    video,
                                    true
                                )
                            )
                        }
                    }
                    is BookmarkedWorkoutsTabViewModel.Event.ShowExerciseDetails -> {
                        ExerciseDetailActivity.start(requireActivity(), event.exerciseId)
                    }
                    is BookmarkedWorkoutsTabViewModel.Event.ShowStandaloneDetails -> {
                        // Started in the fragment's lifecycleScope rather than the view's, so the
                        // launch is not tied to the view lifecycle.
                        lifecycleScope.launch {
                            StandaloneWorkoutsListFragment.startStandaloneDetail(
                                requireContext(),
                                event.standaloneWorkoutData,
                                false,
                                onStartWorkoutAction = event.onStartWorkoutAction
                            )
                        }
                    }
                    BookmarkedWorkoutsTabViewModel.Event.ShowWorkoutUnAvailableError -> {
                        Snackbar.make(
                            binding.fragmentBookmarkedWorkoutsTabRoot,
                            getString(R.string.bookmarked_workouts_workout_not_available_snackbar_message),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        // Swipe gestures on a row are routed to onSwipeToDismiss with the row's adapter position.
        val itemTouchHelper = ItemTouchHelper(
            BookmarkWorkoutItemItemTouchHelper(::onSwipeToDismiss)
        )
        itemTouchHelper.attachToRecyclerView(binding.list)
        binding.membershipUnlockButton.setOnClickListener {
            viewModel.onMembershipUnlockClicked()
        }
        binding.errorState.setOnCtaButtonClickListener(object :
            RtEmptyStateView.OnCtaButtonClickListener {
            override fun onCtaButtonClicked() {
                // Retry first asks for a sync of the workout lists, then replaces the current
                // state with whatever resolveEmptyState returns, which moves the screen off the
                // error layout.
                EntitySyncManager.syncWorkoutLists()
                viewModel.viewStateFlow.value = viewModel.resolveEmptyState()
            }
        })
    }

    /**
     * Shared by both data states; each caller sets the membership prompt and scroll lock itself.
     */
    private fun showWorkoutList() {
        binding.errorState.visibility = View.GONE
        binding.loader.visibility = View.GONE
        binding.list.visibility = View.VISIBLE
        binding.bookmarkedWorkoutEmptyStateTitle.visibility = View.GONE
        binding.bookmarkedWorkoutEmptyStateDesc.visibility = View.GONE
    }

    private fun onSwipeToDismiss(adapterPosition: Int) {
        // The item is read before it is removed so that the same instance can be reinserted if the
        // user taps undo.
        val itemToRemove = adapter.getItem(adapterPosition)
        val listItemToRemove = itemToRemove as BookmarkedWorkoutListItem
        adapter.removeGroupAtAdapterPosition(adapterPosition)

        val snackbar = Snackbar.make(
            binding.fragmentBookmarkedWorkoutsTabRoot,
            R.string.bookmarked_workout_remove_bookmark_success,
            Snackbar.LENGTH_SHORT
        )
        // The action body is empty on purpose: tapping it dismisses the snackbar with
        // DISMISS_EVENT_ACTION, and the callback below handles the undo.
        snackbar.setAction(getString(R.string.menu_item_undo_action)) {
        }
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // Any other dismissal, such as timeout, swipe-away or being replaced by another
                // snackbar, commits the removal. For example, if row 2 is swiped and the snackbar
                // times out, onSwipeRow(2, item, true) is called.
                if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                    viewModel.onSwipeRow(adapterPosition, listItemToRemove, true)
                } else {
                    // Undo puts the removed item back at the position it was swiped from, without
                    // the view model being told of any change.
                    adapter.add(adapterPosition, itemToRemove)
                }
            }
        })
        snackbar.show()
    }

    private fun updateWorkoutList(listItems: List<BookmarkedWorkoutListItemData>) {
        // Groupie's update diffs the new groups against the current ones, so only changed rows are
        // redrawn when the flow emits a new item list.
        adapter.update(
            listItems.map(
                ::BookmarkedWorkoutListItem
            )
        )
    }
}
