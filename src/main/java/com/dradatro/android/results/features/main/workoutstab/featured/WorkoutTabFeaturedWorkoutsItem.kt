/*
 * Shows the featured-workouts row of the workouts tab as a list item with its own view model. On
 * bind it attaches a sliding-card adapter and click listeners, then collects two view-model
 * streams. State updates rebuild the cards and show or hide the row. One-off events open a workout
 * detail, a SoldaVik detail, the paywall or the see-all list. Each change in visibility posts a
 * WorkoutTabFeaturedItemRefresher on the root view.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import android.animation.LayoutTransition
import android.view.View
import androidx.lifecycle.ViewModel
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.features.main.workoutstab.base.SlidingCardsSeeAllCardItem
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.features.main.workoutstab.base.seealllist.SeeAllWorkoutListFragment
import com.dradatro.android.results.features.main.workoutstab.featured.FeaturedWorkoutsViewModel.ViewState
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.features.workout.soldavik.view.SoldaVikDetailFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemWorkoutTabFeaturedStandaloneWorkoutViewBinding
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.ui.components.slidingcards.MultiTypeWeightedHorizontalLinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import app.workouts.tab.WorkoutTabFeaturedItemRefresher

internal class WorkoutTabFeaturedWorkoutsItem : ViewModelBindingItem<FeaturedWorkoutsViewModel, ListItemWorkoutTabFeaturedStandaloneWorkoutViewBinding>(
    FeaturedWorkoutsViewModel::class.java
) {
    /**
     * Builds a fresh FeaturedWorkoutsViewModel, which matches the class token passed to the
     * superclass constructor.
     */
    override fun createViewModel(): ViewModel = FeaturedWorkoutsViewModel()

    override fun getLayout(): Int = R.layout.list_item_workout_tab_featured_standalone_workout_view

    /**
     * super.bind runs first, so members inherited from ViewModelBindingItem are set up before
     * anything below uses them.
     */
    override fun bind(viewBinding: ListItemWorkoutTabFeaturedStandaloneWorkoutViewBinding, position: Int) {
        super.bind(viewBinding, position)
        // Turns on only the APPEARING animation on the container, so the row animates when it
        // appears.
        viewBinding.workoutsTabStandaloneWorkoutContainer.layoutTransition.enableTransitionType(LayoutTransition.APPEARING)
        // The same adapter instance is bound again on every bind, because it is a property of this
        // item and not of the view.
        viewBinding.workoutsTabStandaloneSlidingCard.bindAdapter(
            adapter,
            MultiTypeWeightedHorizontalLinearLayoutManager(viewBinding.root.context)
        )
        adapter.apply {
            setOnItemClickListener(FeaturedWorkoutsItemClickListener(this@WorkoutTabFeaturedWorkoutsItem))
        }
        // The compact view's call-to-action gets its own listener, built with this item, separate
        // from the card click listener.
        val seeAllClickListener = FeaturedWorkoutsShowMoreClickListener(this)
        viewBinding.workoutsTabStandaloneCompactView.setOnCtaClickListener(seeAllClickListener)

        // State and events are collected in separate coroutines, so a state update never has to
        // wait for an event to be handled.
        coroutineScope.launch {
            viewModel.state.collect { state ->
                when (state) {
                    is ViewState.Locked -> handleFeaturedWorkouts(
                        viewBinding,
                        state.sectionTitle,
                        state.workouts,
                        state.hasMore,
                        state.position
                    )
                    is ViewState.Unlocked -> handleFeaturedWorkouts(
                        viewBinding,
                        state.sectionTitle,
                        state.workouts,
                        state.hasMore,
                        null
                    )
                    // Loading changes nothing, so any cards already shown stay on screen until the
                    // next Locked, Unlocked or Empty state.
                    ViewState.Loading -> {
                        // nothing to do
                    }
                    ViewState.Empty -> {
                        viewBinding.workoutsTabStandaloneWorkoutContainer.apply {
                            // The visibility check means repeated Empty states hide the views and
                            // post the refresher only once, until a non-empty state shows them
                            // again.
                            if (visibility == View.VISIBLE) {
                                visibility = View.GONE
                                viewBinding.workoutsTabStandaloneCompactView.visibility = View.GONE
                                // The refresher is posted on the root view, so it runs after the
                                // current view pass rather than during it. The value 1 is used
                                // here and 0 when the row is shown.
                                viewBinding.root.post(
                                    WorkoutTabFeaturedItemRefresher(this@WorkoutTabFeaturedWorkoutsItem, 1)
                                )
                            }
                        }
                    }
                }
            }
        }
        coroutineScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is FeaturedWorkoutsViewModel.Event.ShowWorkoutDetail -> coroutineScope.launch {
                        StandaloneWorkoutsListFragment.startStandaloneDetail(
                            parentActivity,
                            event.workout,
                            isMasterDetailShown = false,
                            onStartWorkoutAction = event.startAction
                        )
                    }
                    is FeaturedWorkoutsViewModel.Event.ShowSoldaVikDetail -> {
                        // The SoldaVik detail screen is started from parentActivity and gets null
                        // as its third argument.
                        parentActivity.startActivity(
                            SoldaVikDetailFragment.createIntent(
                                parentActivity,
                                event.soldaVik,
                                null
                            )
                        )
                    }
                    FeaturedWorkoutsViewModel.Event.ShowPaywall -> {
                        // The paywall is started from the root view's context, and the other
                        // events start from parentActivity.
                        val context = viewBinding.root.context
                        context.startActivity(
                            PremiumPurchaseActivity.createIntent(
                                context,
                                PaywallTracking.UiSource.PAST_FEATURED_WORKOUTS
                            )
                        )
                    }
                    is FeaturedWorkoutsViewModel.Event.ShowSeeMoreList -> {
                        // The section is fixed to FeaturedWorkouts. The event's own fields are not
                        // read here.
                        parentActivity.startActivity(
                            SeeAllWorkoutListFragment.newIntent(
                                parentActivity,
                                PersonalizedWorkoutSection.FeaturedWorkouts,
                                true,
                                true
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * lockedStartIndex is null for Unlocked states, so no card is locked.
     */
    private suspend fun handleFeaturedWorkouts(
        viewBinding: ListItemWorkoutTabFeaturedStandaloneWorkoutViewBinding,
        title: String,
        featuredWorkouts: List<BaseWorkout>,
        hasMore: Boolean,
        lockedStartIndex: Int?,
    ) {
        // All view changes below are made on the main thread, whichever dispatcher the collector
        // runs on.
        withContext(Dispatchers.Main) {
            viewBinding.workoutsTabStandaloneCompactView.setTitle(title)

            val workoutContainer = viewBinding.workoutsTabStandaloneWorkoutContainer
            val compactView = viewBinding.workoutsTabStandaloneCompactView
            // This mirrors the Empty branch. The row is shown, and the refresher posted, only when
            // the container is not already visible.
            if (workoutContainer.visibility != View.VISIBLE) {
                workoutContainer.visibility = View.VISIBLE
                compactView.visibility = View.VISIBLE
                viewBinding.root.post(WorkoutTabFeaturedItemRefresher(this@WorkoutTabFeaturedWorkoutsItem, 0))
            }
            // Workouts from the locked start index on are shown as locked
            val adapterItems = featuredWorkouts.mapIndexedTo(mutableListOf<Item<*>>()) { index, workout ->
                val lock = lockedStartIndex != null && index >= lockedStartIndex
                // For example, with five workouts and lockedStartIndex 3, the cards at indices 0
                // to 2 are unlocked and those at 3 and 4 are locked.
                FeaturedWorkoutsDataCardItem(workout, lock)
            }
            if (hasMore) {
                // Inserting at adapterItems.size appends, so the see-all card always comes after
                // every workout card.
                adapterItems.add(
                    adapterItems.size,
                    SlidingCardsSeeAllCardItem(R.drawable.img_show_more_fw)
                )
            }
            // The whole card list is passed to update on each state, so the adapter is given the
            // new list every time.
            adapter.update(adapterItems)
            // The call-to-action is shown under the same condition as the see-all card.
            compactView.setCtaVisible(hasMore)
        }
    }

    override fun initializeViewBinding(view: View): ListItemWorkoutTabFeaturedStandaloneWorkoutViewBinding =
        ListItemWorkoutTabFeaturedStandaloneWorkoutViewBinding.bind(view)

    /**
     * One adapter exists per item instance and persists across binds and state updates.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Equality and content checks both go through isSameType.
     */
    override fun equals(other: Any?) = isSameType(other)

    /**
     * The hash depends only on the class, so every instance of this item has the same hash.
     */
    override fun hashCode(): Int = this::class.java.hashCode()

    override fun hasSameContentAs(other: Item<*>) = isSameType(other)
}
