/*
 * Renders a featured workout section as a sliding row of preview cards inside a workout tab list.
 * The item creates its view model, then on each bind collects that model's state in its coroutine
 * scope and rebuilds the adapter contents from every ShowData emission. Card taps open a detail
 * screen and report the one-based card position to the view model's tracker. The see-all card and
 * the header button both open the overview. Visibility toggles go through one helper, which also
 * asks the list to refresh this row.
 */
package com.dradatro.android.results.features.main.workoutstab.guidedworkout

import android.animation.LayoutTransition
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.features.main.workoutstab.base.SlidingCardsSeeAllCardItem
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.features.main.workoutstab.featured.HorizontalFocusScrollListener
import com.dradatro.android.results.features.workout.data.SoldaVikDataUseCase
import com.dradatro.android.results.features.workout.soldavik.view.SoldaVikDetailFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemWorkoutTabFeaturedSoldaVikViewBinding
import com.dradatro.android.ui.components.slidingcards.MultiTypeWeightedHorizontalLinearLayoutManager
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import kotlinx.coroutines.launch

class FeaturedSoldaVikItem :
    ViewModelBindingItem<FeaturedSoldaVikViewModel, ListItemWorkoutTabFeaturedSoldaVikViewBinding>(
        FeaturedSoldaVikViewModel::class.java
    ) {

    /**
     * Equality and identity rely only on type, so any two instances count as the same row and the
     * list never holds duplicates of it.
     */
    override fun equals(other: Any?) = isSameType(other)

    /**
     * A hash taken from the class keeps hashCode consistent with the type-only equals.
     */
    override fun hashCode(): Int = FeaturedSoldaVikItem::class.java.hashCode()

    override fun getLayout() = R.layout.list_item_workout_tab_featured_video_workout_view

    override fun isSameAs(other: Item<*>) = isSameType(other)

    override fun createViewModel(): FeaturedSoldaVikViewModel =
        FeaturedSoldaVikViewModel(RtApplication.getInstance())

    override fun bind(viewBinding: ListItemWorkoutTabFeaturedSoldaVikViewBinding, position: Int) {
        super.bind(viewBinding, position)
        // Enabling APPEARING transitions animates the container when it is shown after data
        // arrives.
        viewBinding.workoutsTabSoldaVikContainer.layoutTransition.enableTransitionType(
            LayoutTransition.APPEARING
        )
        // The listener is kept on the view, so rebinding the same view adds it only once.
        if (viewBinding.workoutsTabVideoSlidingCard.getTag(R.id.slidingCardsList) == null) {
            val scrollListener = HorizontalFocusScrollListener()
            viewBinding.workoutsTabVideoSlidingCard.addOnScrollListener(scrollListener)
            viewBinding.workoutsTabVideoSlidingCard.setTag(R.id.slidingCardsList, scrollListener)
        }

        // A new adapter is built on every bind, and the state collector below fills it.
        val adapter = GroupieAdapter().apply {
            setOnItemClickListener { item, _ ->
                if (item is SlidingCardsSeeAllCardItem) {
                    viewModel.showSoldaVikOverview(parentActivity)
                }
            }
        }

        viewBinding.workoutsTabVideoCompactView.setOnCtaClickListener {
            viewModel.showSoldaVikOverview(parentActivity)
        }

        viewBinding.workoutsTabVideoSlidingCard.bindAdapter(
            adapter,
            MultiTypeWeightedHorizontalLinearLayoutManager(viewBinding.root.context)
        )

        // A cache size of zero sends off-screen cards back through the adapter instead of keeping
        // them in the view cache.
        viewBinding.workoutsTabVideoSlidingCard.findViewById<RecyclerView>(R.id.slidingCardsList).setItemViewCacheSize(0)

        // The see-all card is created once per bind and appended again to each emission's list
        // when allowed.
        val seeMore = SlidingCardsSeeAllCardItem(R.drawable.img_show_more_gw)

        coroutineScope.launch {
            viewModel.state.collect { state ->
                if (state is VideWorkoutViewState.Loading || state !is VideWorkoutViewState.ShowData) {
                    return@collect
                }
                viewBinding.workoutsTabVideoCompactView.setTitle(state.sectionTitle)
                val workouts = state.featuredWorkouts
                if (workouts.isEmpty()) {
                    // The visibility check keeps a repeated empty emission from hiding the section
                    // and refreshing the row again.
                    if (viewBinding.workoutsTabVideoCompactView.visibility == View.VISIBLE) {
                        setVideoSectionVisible(viewBinding, false)
                    }
                } else {
                    // One data use case instance is shared by every preview card built from this
                    // emission.
                    val workoutDataUseCase = SoldaVikDataUseCase()
                    val items = workouts.mapTo(mutableListOf<Item<*>>()) {
                        SoldaVikPreviewItem(
                            it,
                            state.showVideoPreview,
                            workoutDataUseCase
                        ) { index, data ->
                            parentActivity.startActivity(
                                SoldaVikDetailFragment.createIntent(
                                    parentActivity,
                                    data,
                                    null
                                )
                            )
                            // The card index is zero-based, so the tracker gets positions starting
                            // at 1; for example, the third card reports 3.
                            viewModel.tracker.trackOpenWorkoutFromCollection(
                                index + 1,
                                data.soldaVik.id,
                                "guided_workout"
                            )
                        }
                    }

                    if (state.showSeeMore) {
                        items.add(seeMore)
                    }

                    adapter.update(items)
                    // The header button shows only when the see-all card is also added, so both
                    // entry points to the overview appear together.
                    viewBinding.workoutsTabVideoCompactView.setCtaVisible(state.showSeeMore)
                    if (viewBinding.workoutsTabVideoCompactView.visibility != View.VISIBLE) {
                        setVideoSectionVisible(viewBinding, true)
                    }
                }
            }
        }
    }

    /**
     * Both the header view and the card container are switched together, so the section is never
     * half shown.
     */
    private fun setVideoSectionVisible(viewBinding: ListItemWorkoutTabFeaturedSoldaVikViewBinding, visible: Boolean) {
        viewBinding.workoutsTabVideoCompactView.isVisible = visible
        viewBinding.workoutsTabSoldaVikContainer.isVisible = visible
        // Refresh the item once the section visibility has changed
        viewBinding.root.post { notifyChanged() }
    }

    override fun initializeViewBinding(view: View) =
        ListItemWorkoutTabFeaturedSoldaVikViewBinding.bind(view)

}
