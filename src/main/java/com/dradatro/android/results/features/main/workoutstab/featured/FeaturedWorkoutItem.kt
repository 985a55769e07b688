/*
 * Shows a featured workout card in a Groupie list, backed by a FeaturedWorkoutViewModel that
 * createViewModel builds from the injected repos, tracker and dispatcher. bind observes two
 * LiveData streams tied to the activity. The featured workout stream fills in the title,
 * description and banner image, then makes the card visible. The standalone workout stream sets
 * what a tap on the card opens. unbind removes those observers, so repeated binds of recycled
 * holders do not stack them.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import android.animation.LayoutTransition
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelItem
import com.dradatro.android.results.features.main.workoutstab.repo.RemoteWorkoutsRepo
import com.dradatro.android.results.features.main.workoutstab.repo.UserRepo
import com.dradatro.android.results.features.main.workoutstab.repo.WorkoutsRepo
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.lite.R
import com.xwray.groupie.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kotlinx.android.synthetic.main.list_item_workout_tab_featured_workout_view.*
import kotlinx.coroutines.CoroutineDispatcher

class FeaturedWorkoutItem(
    private val userRepo: UserRepo,
    private val workoutsRepo: WorkoutsRepo,
    private val remoteWorkoutsRepo: RemoteWorkoutsRepo,
    private val workoutTabTracker: WorkoutTabTracker,
    private val coroutineDispatcher: CoroutineDispatcher
) : ViewModelItem<FeaturedWorkoutViewModel>(
    FeaturedWorkoutViewModel::class.java
) {

    /**
     * Both the list's identity check and equals go through isSameItem, so the two always give the
     * same answer.
     */
    override fun isSameAs(other: Item<*>): Boolean = isSameItem(other)

    override fun equals(other: Any?): Boolean = isSameItem(other)

    override fun bind(
        viewHolder: ViewHolder,
        position: Int
    ) {
        // viewModel and activity, used below, come from the base class.
        super.bind(viewHolder, position)

        with(viewHolder.featured_workout_parent) {
            // Lets the parent animate children that turn visible, as the observer does once data
            // arrives.
            layoutTransition.enableTransitionType(LayoutTransition.APPEARING)
        }

        viewModel.featuredWorkout().observe(
            activity,
            Observer { workoutData ->
                val layoutParams =
                    viewHolder.featured_workout_parent.layoutParams as RecyclerView.LayoutParams
                // This margin is set again on every emission, replacing any margin the layout set.
                layoutParams.bottomMargin =
                    activity.resources.getDimensionPixelOffset(R.dimen.spacing_xs)
                viewHolder.featured_workout_parent.layoutParams = layoutParams
                viewHolder.featured_workout_title.text = workoutData.name
                viewHolder.featured_workout_description.text = workoutData.description
                val imageBuilder = ImageBuilder.of(viewHolder.featured_workout_image.context)
                imageBuilder.load(workoutData.promotionBannerUrl)
                RtImageLoader.load(imageBuilder)
                    .into(viewHolder.featured_workout_image)
                // Both views stay hidden until the first featured workout arrives.
                viewHolder.featured_workout_rt_compact_view.visibility = View.VISIBLE
                viewHolder.featured_workout_parent.visibility = View.VISIBLE
            }
        )

        viewModel.standaloneWorkout().observe(
            activity,
            Observer { standaloneWorkoutData ->
                viewHolder.featured_workout_card.setOnClickListener {
                    // A null emission leaves a listener that does nothing: no tracking call and no
                    // navigation.
                    standaloneWorkoutData?.let {
                        viewModel.onWorkoutClicked()
                        StandaloneWorkoutsListFragment.startStandaloneDetail(
                            activity,
                            standaloneWorkoutData,
                            false
                        )
                    }
                }
            }
        )
    }

    override fun unbind(viewHolder: ViewHolder) {
        super.unbind(viewHolder)
        // removeObservers drops every observer this activity holds on each stream, including ones
        // from earlier binds of this item.
        viewModel.featuredWorkout().removeObservers(activity)
        viewModel.standaloneWorkout().removeObservers(activity)
    }

    override fun getLayout(): Int = R.layout.list_item_workout_tab_featured_workout_view

    override fun createViewModel(): ViewModel {
        return FeaturedWorkoutViewModel(
            RtApplication.getInstance(),
            userRepo,
            workoutsRepo,
            remoteWorkoutsRepo,
            workoutTabTracker,
            coroutineDispatcher
        )
    }
}
