/*
 * Base list item that shows one personalized workout section as a titled compact view holding
 * sliding workout cards. It builds its binding by hand from the section layout, and on bind it
 * collects the view model's view-state flow in the item's coroutine scope. A Normal state sets the
 * title, installs a new BaseWorkoutAdapter with the state's cards and registers a click listener.
 * A click tracks the opening, resolves the workout through the personal-best use case and starts
 * the matching detail screen.
 */
package com.dradatro.android.results.features.main.workoutstab.base

import android.view.View
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.workout.data.AnyWorkoutDataWithPersonalBestUseCase
import com.dradatro.android.results.features.workout.soldavik.view.SoldaVikDetailFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewSlidingCardsWorkoutSectionBinding
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.ui.components.slidingcards.MultiTypeWeightedHorizontalLinearLayoutManager
import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView
import com.dradatro.android.ui.components.slidingcards.SlidingCardItem
import com.dradatro.android.ui.components.slidingcards.SlidingCardsBaseEmptyAdapter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class BaseWorkoutSlidingCardsItem<V : WorkoutCollectionViewModel>(
    clazz: Class<V>,
    protected val workoutSection: PersonalizedWorkoutSection
) : ViewModelBindingItem<V, ViewSlidingCardsWorkoutSectionBinding>(clazz) {

    /**
     * A single use-case instance serves every card click in this section.
     */
    protected val personalBestUseCase = AnyWorkoutDataWithPersonalBestUseCase()

    override fun getLayout() = R.layout.view_sliding_cards_workout_section

    override fun initializeViewBinding(view: View): ViewSlidingCardsWorkoutSectionBinding {
        val slidingCards = ViewBindings.findChildViewById<RtSlidingCardsView>(view, R.id.workout_collection_sliding_cards)
        if (slidingCards == null) {
            val missingViewId = view.resources.getResourceName(R.id.workout_collection_sliding_cards)
            throw NullPointerException("Missing required view with ID: $missingViewId")
        }
        // The root is itself the compact view, so it fills both the root and the compactView slots
        // of the binding.
        val compactView = view as RtCompactView
        return ViewSlidingCardsWorkoutSectionBinding(compactView, compactView, slidingCards)
    }

    override fun bind(binding: ViewSlidingCardsWorkoutSectionBinding, position: Int) {
        // super.bind must run first, because it cancels earlier collectors and sets viewModel and
        // parentActivity, which are used below.
        super.bind(binding, position)
        val section = workoutSection.key
        binding.compactView.tag = section
        viewModel.viewStateFlow
            .onEach { viewState ->
                when (viewState) {
                    // Init draws nothing, so the view keeps whatever it last showed.
                    WorkoutCollectionViewModel.ViewState.Init -> {
                    }
                    is WorkoutCollectionViewModel.ViewState.Normal -> {
                        binding.compactView.setTitle(viewState.sectionTitle)
                        // Each Normal emission builds a new adapter and layout manager instead of
                        // updating the old ones, so the whole list is replaced.
                        val adapter = BaseWorkoutAdapter().apply {
                            submitItems(viewState.cardItems)
                        }
                        binding.workoutCollectionSlidingCards.bindAdapter(adapter, MultiTypeWeightedHorizontalLinearLayoutManager(binding.root.context))

                        binding.workoutCollectionSlidingCards.setOnCardClickListener(object : SlidingCardsBaseEmptyAdapter.OnCardClickedListener<Any> {
                            override fun onCardClicked(clickedData: Any) {
                                val item = clickedData as SlidingCardItem<*>
                                // Each card's value must be a Pair of the card's index and its
                                // workout.
                                val value = item.value as Pair<Int, BaseWorkout>
                                val position = DEFAULT_ID
                                val (i, workout) = value
                                // The work runs in the item's scope, so unbinding or activity
                                // destruction cancels a tracking call or lookup that is still
                                // running.
                                coroutineScope.launch {
                                    // The index is zero-based and the tracker gets a one-based
                                    // position, so the first card, index 0, is tracked as 1.
                                    viewModel.tracker.trackOpenWorkoutFromCollection(i + 1, workout.id, viewModel.sectionId)
                                    val workoutData = personalBestUseCase(workout)
                                    // Only these two data types start a screen; any other result
                                    // from the use case is ignored.
                                    when (workoutData) {
                                        is StandaloneWorkoutData -> {
                                            StandaloneWorkoutsListFragment.startStandaloneDetail(
                                                parentActivity,
                                                workoutData,
                                                false
                                            )
                                        }
                                        is SoldaVikData -> {
                                            // For this data type, the detail fragment supplies an
                                            // intent, and the parent activity starts it.
                                            val intent = SoldaVikDetailFragment.createIntent(
                                                parentActivity,
                                                workoutData,
                                                null
                                            )

                                            parentActivity.startActivity(intent)
                                        }
                                    }
                                }
                            }
                        })
                    }
                }
            }.launchIn(coroutineScope)

    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
