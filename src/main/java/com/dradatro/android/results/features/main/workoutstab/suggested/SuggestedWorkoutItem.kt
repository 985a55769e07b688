/*
 * Renders the suggested-workout section of a Groupie list: a greeting, an optional workout card
 * with a bookmark toggle, and navigation to the workout's detail screen. Binding connects three
 * parties. The section's own view model supplies view state and navigation events, an
 * activity-scoped bookmark view model tracks the card's bookmark state, and the activity lifecycle
 * triggers data loads. Each view-state emission passes the current workout's id to the bookmark
 * view model, and its state flows back into the card's bookmark icon. Bind must run before unbind,
 * because unbind removes the observer that bind stores.
 */
package com.dradatro.android.results.features.main.workoutstab.suggested

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.bookmarkedworkouts.BaseBookmarkWorkoutEvent
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkoutDomainType
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.bookmarkedworkouts.view.button.BookmarkButtonViewModel
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.features.workout.soldavik.view.SoldaVikDetailFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewSuggestedWorkoutSectionBinding
import com.dradatro.android.ui.components.contentcard.RtContentCard
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SuggestedWorkoutItem : ViewModelBindingItem<SuggestedWorkoutViewModel, ViewSuggestedWorkoutSectionBinding>(SuggestedWorkoutViewModel::class.java) {

    /**
     * Replaced on every bind. Unbind reads it, so calling unbind on an item that was never bound
     * throws because the lateinit property is still uninitialized.
     */
    private lateinit var lifecycleObserver: LifecycleObserver

    private lateinit var bookmarkButtonViewModel: BookmarkButtonViewModel

    override fun createViewModel() = SuggestedWorkoutViewModel()

    override fun bind(viewBinding: ViewSuggestedWorkoutSectionBinding, position: Int) {
        super.bind(viewBinding, position)
        // The key joins both class names, as in "…BookmarkButtonViewModel(…SuggestedWorkoutItem)".
        // This section therefore gets its own bookmark view model in the activity's store, kept
        // apart from instances under other keys, and later binds reuse that same instance.
        val viewModelKey = "${BookmarkButtonViewModel::class.java.name}(${SuggestedWorkoutItem::class.java.name})"
        bookmarkButtonViewModel =
            ViewModelProvider(parentActivity, object : ViewModelProvider.Factory {
                // The factory runs only when no instance is stored under the key yet. It ignores
                // modelClass, and the unchecked cast holds because get always asks for
                // BookmarkButtonViewModel.
                override fun <T : ViewModel> create(modelClass: Class<T>): T = BookmarkButtonViewModel() as T
            }).get(viewModelKey, BookmarkButtonViewModel::class.java)
        bookmarkButtonViewModel.uiSource = BookmarkWorkoutTrackingConstants.UiSource.SUGGESTED_WORKOUT

        // Each view state re-renders the greeting and the card, and points the bookmark view model
        // at that state's workout.
        viewModel.nonNullViewStateFlow.onEach {
            viewBinding.apply {
                greetingTitle.text = it.welcomeViewData.title
                greetingDesc.text = it.welcomeViewData.description

                val cardData = it.suggestedWorkoutViewData
                // A null card payload hides the card and skips setData, so while hidden the card
                // keeps whatever data it was last given.
                suggestedWorkoutCard.isVisible = cardData != null

                if (cardData != null) {
                    suggestedWorkoutCard.setData(cardData)
                }

                val workout = it.workout
                // The workout's runtime type selects the bookmark domain type. Any other value,
                // null included, leaves the bookmark view model on its previous workout.
                when (workout) {
                    is Workout -> bookmarkButtonViewModel.setWorkoutData(
                        workout.id, BookmarkedWorkoutDomainType.BookmarkedWorkout()
                    )
                    is SoldaVik -> bookmarkButtonViewModel.setWorkoutData(
                        workout.id, BookmarkedWorkoutDomainType.BookmarkedGuidedWorkout()
                    )
                    else -> Unit
                }
            }
        }.launchIn(coroutineScope)

        viewModel.eventFlow.onEach {
            when (it) {
                is SuggestedWorkoutViewModel.ViewEvent.OpenSoldaVikDetail -> parentActivity.startActivity(
                    SoldaVikDetailFragment.createIntent(parentActivity, it.soldaVikData, null)
                )
                is SuggestedWorkoutViewModel.ViewEvent.OpenWorkoutDetail -> StandaloneWorkoutsListFragment.startStandaloneDetail(
                    parentActivity, it.workoutData, false
                )
            }
        }.launchIn(coroutineScope)

        viewBinding.suggestedWorkoutCard.apply {
            bookmarkStateListener = { bookmarkButtonViewModel.onBookmarkClick() }
            // Reads the state at click time rather than capturing it at bind, so the click opens
            // the workout currently shown. With no state or no workout, the click does nothing.
            clickListener = { viewModel.viewStateFlow.value?.workout?.let { viewModel.onWorkoutDetails(it) } }
        }

        bookmarkButtonViewModel.filteredViewState.onEach {
            // Only these two states change the icon; any other state leaves the card's bookmark
            // state as it was.
            when (it) {
                is BookmarkButtonViewModel.ViewState.Bookmarked -> viewBinding.suggestedWorkoutCard.bookmarkState =
                    RtContentCard.Data.BookmarkState.Bookmarked
                is BookmarkButtonViewModel.ViewState.UnBookmarked -> viewBinding.suggestedWorkoutCard.bookmarkState =
                    RtContentCard.Data.BookmarkState.NotBookmarked
                else -> Unit
            }
        }.launchIn(coroutineScope)

        bookmarkButtonViewModel.events.onEach { onBookmarkEvent(viewBinding, it) }.launchIn(coroutineScope)

        // Kept in the field so that unbind removes this exact instance from the activity
        // lifecycle.
        lifecycleObserver = createLifecycleObserver(this)
        parentActivity.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Equality rests on the type check and the hash on the class alone, so every instance hashes
     * the same.
     */
    override fun equals(other: Any?) = isSameType(other)

    override fun hashCode(): Int = javaClass.hashCode()

    override fun unbind(viewHolder: GroupieViewHolder<ViewSuggestedWorkoutSectionBinding>) {
        // Removing the observer first stops later resumes from loading data for a view that is no
        // longer bound.
        removeLifecycleObserver()
        super.unbind(viewHolder)
    }

    override fun getLayout() = R.layout.view_suggested_workout_section

    /**
     * Groupie's diff therefore treats any SuggestedWorkoutItem as the same list entry and keeps it
     * in place on updates.
     */
    override fun isSameAs(other: Item<*>) = isSameType(other)

    override fun initializeViewBinding(view: View) = ViewSuggestedWorkoutSectionBinding.bind(view)

    private fun removeLifecycleObserver() = parentActivity.lifecycle.removeObserver(lifecycleObserver)

    /**
     * Loads the greeting and the suggested workout whenever the activity resumes (also at once when
     * it is resumed already), since both depend on the time of day.
     */
    private fun createLifecycleObserver(item: SuggestedWorkoutItem): LifecycleObserver =
        object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                item.viewModel.loadData(item.parentActivity)
            }
        }

    /**
     * Bookmarking needs premium: the bookmark view model asks for the paywall, as the bookmark
     * button does.
     */
    private fun onBookmarkEvent(viewBinding: ViewSuggestedWorkoutSectionBinding, event: BaseBookmarkWorkoutEvent) {
        // Every other bookmark event is ignored here.
        if (event is BookmarkButtonViewModel.BookmarkButtonEvent.ShowPremiumPaywall) {
            event.executeUseCase.showPaywall(viewBinding.root.context)
        }
    }
}
