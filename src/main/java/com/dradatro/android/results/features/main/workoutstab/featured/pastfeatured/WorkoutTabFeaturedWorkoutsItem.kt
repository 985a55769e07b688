/*
 * Renders the workout tab's featured-workouts row as a list item that creates its own
 * FeaturedWorkoutsViewModel. bind wires the sliding-card adapter, scroll listener and click
 * handlers, then launches two collectors. One maps view states to the card row or the empty-state
 * text; the other turns view model events into navigation. Data-card clicks do not navigate
 * directly: they emit events into mutableEvents, so the events collector must be running for them
 * to take effect. The adapter and scroll listener are fields, so they are shared by every bind
 * call on the same item.
 */
package com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured

import android.animation.LayoutTransition
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.features.main.workoutstab.featured.HorizontalFocusScrollListener
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.list.FeaturedWorkoutsListFragment
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.slidingcard.FeaturedWorkoutsDataCardItem
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.slidingcard.FeaturedWorkoutsShowAllCardItem
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemWorkoutTabFeaturedStandaloneWorkoutViewBinding
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.results.purchase.experiment.c.PaywallExperimentFragmentC
import com.dradatro.android.ui.components.imageview.RtIconImageView
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkoutTabFeaturedWorkoutsItem : ViewModelBindingItem<FeaturedWorkoutsViewModel,
        ListItemWorkoutTabFeaturedStandaloneWorkoutViewBinding>(FeaturedWorkoutsViewModel::class.java) {

    override fun getLayout(): Int = R.layout.list_item_workout_tab_featured_standalone_workout_view

    /**
     * Equality is delegated to isSameItem, and hashCode returns one value per class, so every
     * instance of this item hashes alike.
     */
    override fun equals(other: Any?): Boolean = isSameItem(other)

    override fun hashCode(): Int = WorkoutTabFeaturedWorkoutsItem::class.java.hashCode()

    override fun isSameAs(item: Item<*>): Boolean = isSameItem(item)

    // Looks up the layout's views by id and fails on the first one that is missing
    override fun initializeViewBinding(view: View): ListItemWorkoutTabFeaturedStandaloneWorkoutViewBinding {
        // Holds the id currently being looked up, so when a lookup returns null the error below
        // names the view that was missing.
        var id = com.facebook.react.R.id.content
        val content = view.findViewById<ConstraintLayout>(com.facebook.react.R.id.content)
        if (content != null) {
            id = 2131429208
            val iconImageView = view.findViewById<RtIconImageView>(2131429208)
            if (iconImageView != null) {
                id = 2131429209
                val cardView = view.findViewById<CardView>(2131429209)
                if (cardView != null) {
                    id = 2131429210
                    val textView = view.findViewById<TextView>(2131429210)
                    if (textView != null) {
                        id = 2131430315
                        val imageView = view.findViewById<RtImageView>(2131430315)
                        if (imageView != null) {
                            id = 2131430349
                            val compactView = view.findViewById<RtCompactView>(2131430349)
                            if (compactView != null) {
                                id = 2131430350
                                val slidingCardsView = view.findViewById<RtSlidingCardsView>(2131430350)
                                if (slidingCardsView != null) {
                                    // The root view must be a FrameLayout, otherwise this cast
                                    // throws ClassCastException; it is passed both as the binding
                                    // root and as its last argument.
                                    val root = view as FrameLayout
                                    return ListItemWorkoutTabFeaturedStandaloneWorkoutViewBinding(
                                        root,
                                        content,
                                        iconImageView,
                                        cardView,
                                        textView,
                                        imageView,
                                        compactView,
                                        slidingCardsView,
                                        root
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing numeric id into its resource name for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The use case is limited to a bounded set of workouts, which suits this row since it shows
     * only a few cards.
     */
    override fun createViewModel(): ViewModel = FeaturedWorkoutsViewModel(
        getFeaturedWorkoutsUseCase = GetFeaturedWorkoutsUseCase(workoutsQuantity = WorkoutsQuantity.LimitedWorkouts()),
    )

    /**
     * Kept as a field so repeated binds reuse one adapter and keep its items between view state
     * updates.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    private val focusScrollListener = HorizontalFocusScrollListener()

    /**
     * Runs on the main dispatcher because it changes view visibility and adapter contents, while
     * the caller may collect on another dispatcher.
     */
    private suspend fun handleFeaturedWorkouts(
        workoutTabFeaturedWorkoutsBinding: ListItemWorkoutTabFeaturedStandaloneWorkoutViewBinding,
        features: List<FeaturedWorkoutsItemData>,
    ) = withContext(Dispatchers.Main) {
        // Reverses what the NetworkError branch in bind does, so a later success after an error
        // shows the cards again.
        workoutTabFeaturedWorkoutsBinding.emptyStateText.visibility = View.GONE
        workoutTabFeaturedWorkoutsBinding.slidingCardView.visibility = View.VISIBLE

        workoutTabFeaturedWorkoutsBinding.header.setCtaVisible(true)

        // Shows at most four data cards; with six features there are four data cards plus the
        // show-all card (5 items), and with none only the show-all card remains.
        val items = features.take(4).map {
            FeaturedWorkoutsDataCardItem(it)
        }

        // Inserting at index size appends the show-all card, so it is always the last card.
        adapter.update(items.toMutableList<Item<*>>().apply { add(size, FeaturedWorkoutsShowAllCardItem()) })
    }

    override fun bind(binding: ListItemWorkoutTabFeaturedStandaloneWorkoutViewBinding, position: Int) {
        super.bind(binding, position)

        // Lets new cards animate in as they are added to the container.
        binding.cardsContainer.layoutTransition.enableTransitionType(LayoutTransition.APPEARING)

        // Removing before adding keeps a single registration of the listener when bind runs again
        // on the same view.
        binding.slidingCardView.binding?.recyclerView?.removeOnScrollListener(focusScrollListener)
        binding.slidingCardView.binding?.recyclerView?.addOnScrollListener(focusScrollListener)
        binding.slidingCardView.setAdapter(adapter)

        // Replaces any earlier listener, so only the handler from the latest bind is active.
        adapter.setOnItemClickListener { item, v ->
            when (item) {
                is FeaturedWorkoutsDataCardItem -> {
                    val workoutTabFeaturedWorkoutsViewModel = viewModelOf(this@WorkoutTabFeaturedWorkoutsItem)

                    // Non-premium users tapping an inactive workout get the paywall instead of
                    // details; premium users, or active workouts, continue below.
                    if (!workoutTabFeaturedWorkoutsViewModel.user.isUserPremium.invoke() && !item.itemData.isActive) {
                        // tryEmit does not suspend and its result is ignored, so the event is sent
                        // only if the flow can accept it right away.
                        workoutTabFeaturedWorkoutsViewModel.mutableEvents.tryEmit(FeaturedWorkoutsViewModel.Event.ShowPaywall)
                        return@setOnItemClickListener
                    }

                    // When standaloneWorkoutData is null the click does nothing.
                    item.itemData.standaloneWorkoutData?.let {
                        workoutTabFeaturedWorkoutsViewModel.mutableEvents.tryEmit(
                            FeaturedWorkoutsViewModel.Event.ShowWorkoutDetail(
                                standaloneWorkoutData = it,
                                onStartWorkoutAction = FeaturedWorkoutsViewModel.OnStartWorkoutAction(it.workoutId)
                            )
                        )
                    }
                }

                is FeaturedWorkoutsShowAllCardItem -> {
                    // The show-all card opens the full list directly without going through the
                    // view model.
                    getActivity().startActivity(
                        FeaturedWorkoutsListFragment.newIntent(
                            getActivity(),
                            uiSource = FeaturedWorkoutTracking.UiSource.WORKOUT_TAB,
                        )
                    )
                }
            }
        }

        // The header call-to-action opens the same list as the show-all card; it is hidden during
        // a network error.
        binding.header.setOnCtaClickListener(
            View.OnClickListener {
                getActivity().startActivity(
                    FeaturedWorkoutsListFragment.newIntent(
                        getActivity(),
                        uiSource = FeaturedWorkoutTracking.UiSource.WORKOUT_TAB,
                    )
                )
            }
        )

        // Each bind launches a new collector on scope.
        scope.launch {
            viewModelOf(item = this@WorkoutTabFeaturedWorkoutsItem).viewState.collect { viewState ->
                when (viewState) {
                    is FeaturedWorkoutsViewModel.ViewState.Premium -> {
                        // Premium and NonPremium render the same way; premium status only matters
                        // at click time.
                        handleFeaturedWorkouts(binding, viewState.features)
                    }

                    is FeaturedWorkoutsViewModel.ViewState.NonPremium -> {
                        handleFeaturedWorkouts(binding, viewState.features)
                    }

                    // Hides the cards and the call-to-action and shows the empty-state text
                    // instead.
                    FeaturedWorkoutsViewModel.ViewState.NetworkError -> {
                        binding.emptyStateText.visibility = View.VISIBLE
                        binding.slidingCardView.visibility = View.GONE
                        binding.header.setCtaVisible(false)
                    }

                    // Loading leaves whatever is currently displayed unchanged.
                    FeaturedWorkoutsViewModel.ViewState.Loading -> Unit
                }
            }
        }

        // Consumes the events emitted by the click handler above.
        scope.launch {
            viewModelOf(item = this@WorkoutTabFeaturedWorkoutsItem).events.collect {
                when (it) {
                    is FeaturedWorkoutsViewModel.Event.ShowWorkoutDetail -> {
                        val standaloneWorkoutData = it.standaloneWorkoutData
                        val onStartWorkoutAction = it.onStartWorkoutAction

                        // The selection is reported to the view model first, then the detail
                        // screen is opened in its own coroutine.
                        viewModelOf(item = this@WorkoutTabFeaturedWorkoutsItem).onWorkoutSelected(standaloneWorkoutData)
                        scope.launch {
                            StandaloneWorkoutsListFragment.openWorkoutDetail(
                                getActivity(),
                                standaloneWorkoutData,
                                false,
                                onStartWorkoutAction = onStartWorkoutAction
                            )
                        }
                    }

                    // Uses the binding's context rather than getActivity() to start the purchase
                    // screen.
                    FeaturedWorkoutsViewModel.Event.ShowPaywall -> {
                        val context = binding.root.context
                        val intent = PremiumPurchaseActivity.createIntent(
                            context,
                            PaywallExperimentFragmentC::class.java
                        )
                        context.startActivity(intent)
                    }

                    else -> Unit
                }
            }
        }
    }

    companion object {
        private const val position = 0

        /**
         * Casts the item's view model, which createViewModel builds as a
         * FeaturedWorkoutsViewModel.
         */
        private fun viewModelOf(item: WorkoutTabFeaturedWorkoutsItem): FeaturedWorkoutsViewModel =
            item.getViewModel() as FeaturedWorkoutsViewModel
    }
}
