/*
 * Shows one featured standalone workout card in a grouped list, fed by two LiveData streams of a
 * FeaturedWorkoutViewModel that are observed with the parent activity as lifecycle owner.
 * featuredWorkout supplies the title, description, optional badge and image, and its first
 * emission reveals the section. standaloneWorkout supplies the workout that a card click opens. A
 * click first reports the workout id to the tracker and then opens the workout through
 * StandaloneWorkoutsListFragment in a coroutine launched on scope. unbind removes the activity's
 * observers from both streams, matching the two observers that bind adds.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import android.animation.LayoutTransition
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelItem
import com.dradatro.android.results.features.main.workoutstab.repo.RemoteWorkoutsRepo
import com.dradatro.android.results.features.main.workoutstab.repo.UserRepo
import com.dradatro.android.results.features.main.workoutstab.repo.WorkoutSessionRepo
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.badge.RtBadge
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.ui.loadingimageview.LoadingImageView
import com.xwray.groupie.Item
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class FeaturedStandaloneWorkoutItem(
    private val userRepo: UserRepo,
    private val workoutSessionRepo: WorkoutSessionRepo,
    private val remoteWorkoutsRepo: RemoteWorkoutsRepo,
    private val workoutTabTracker: WorkoutTabTracker,
    private val coroutineDispatcher: CoroutineDispatcher

) : ViewModelItem<FeaturedWorkoutViewModel>(FeaturedWorkoutViewModel::class.java) {

    override fun getLayout() = R.layout.list_item_workout_tab_featured_workout_view

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        super.bind(viewHolder, position)

        viewHolder.containerView.findViewById<FrameLayout>(R.id.featured_workout_parent)
            .apply {
                // Enables APPEARING animations in this container, so children that become VISIBLE
                // in the observer animate in.
                layoutTransition.enableTransitionType(LayoutTransition.APPEARING)
            }

        viewModel.featuredWorkout.observe(
            parentActivity,
            Observer {
                viewHolder.containerView.findViewById<FrameLayout>(R.id.featured_workout_parent)
                    .apply {
                        // The root is a direct RecyclerView child, so the cast holds. Assigning
                        // the params again after the bottomMargin change applies the spacing, and
                        // every emission writes the same spacing_xs value.
                        val layoutParams =
                            layoutParams as RecyclerView.LayoutParams

                        layoutParams.bottomMargin =
                            parentActivity.resources.getDimensionPixelOffset(R.dimen.spacing_xs)

                        setLayoutParams(layoutParams)
                    }

                viewHolder.containerView.findViewById<TextView>(R.id.featured_workout_title)
                    .apply {
                        text = it.name
                    }

                viewHolder.containerView.findViewById<TextView>(R.id.featured_workout_description)
                    .apply {
                        text = it.description
                    }

                viewHolder.containerView.findViewById<RtBadge>(R.id.featured_workout_label)
                    .apply {
                        // A null label hides the badge with GONE, so it takes no space. The text
                        // is assigned in either case, including null.
                        visibility = if (it.label != null) View.VISIBLE else View.GONE
                        text = it.label
                    }

                viewHolder.containerView.findViewById<LoadingImageView>(R.id.featured_workout_image)
                    .apply {
                        loadImage(
                            it.image.createImageBuilder(viewHolder.containerView.context)
                                .apply {
                                    // The same rectangle drawable serves as both placeholder and
                                    // error image, so a failed load looks like the loading state.
                                    errorDrawableRes = R.drawable.rectangle_img_placeholder
                                    placeholderDrawableRes = R.drawable.rectangle_img_placeholder
                                }
                        )
                    }

                // The compact view and parent are set VISIBLE only after featuredWorkout emits,
                // and this item never hides them again.
                viewHolder.containerView.findViewById<RtCompactView>(R.id.featured_workout_rt_compact_view)
                    .apply {
                        visibility = View.VISIBLE
                    }

                viewHolder.containerView.findViewById<FrameLayout>(R.id.featured_workout_parent)
                    .apply {
                        visibility = View.VISIBLE
                    }
            }
        )

        // Each emission installs a new click listener on the card, replacing the previous one, and
        // that listener captures the workout from this emission.
        viewModel.standaloneWorkout.observe(
            parentActivity,
            Observer { workout ->
                viewHolder.containerView.findViewById<CardView>(R.id.featured_workout_card)
                    .apply {
                        setOnClickListener {
                            // When the captured workout is null, a click does nothing: neither
                            // tracking nor navigation runs.
                            workout?.let {
                                // The tracked id comes from the LiveData's value at click time.
                                // Navigation uses the workout captured when the listener was set.
                                viewModel.standaloneWorkout.value?.let { data ->
                                    viewModel.workoutTabTracker.trackOpenFeaturedWorkoutDetails(data.workoutId)
                                }
                                // Opening runs in a coroutine launched on scope, after the
                                // tracking call has returned.
                                scope.launch {
                                    StandaloneWorkoutsListFragment.openStandaloneWorkout(
                                        parentActivity,
                                        it,
                                        isOnboardingWorkout = false
                                    )
                                }
                            }
                        }
                    }
            }
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder) {
        super.unbind(viewHolder)

        // bind adds one observer to each stream, so both must be cleared here. removeObservers
        // drops every observer the activity owns on that stream, not only this item's.
        viewModel.featuredWorkout.removeObservers(parentActivity)
        viewModel.standaloneWorkout.removeObservers(parentActivity)
    }

    /**
     * Builds the item's ViewModel from the application instance and the repos, tracker and
     * dispatcher passed to this item.
     */
    override fun createViewModel(): ViewModel = FeaturedWorkoutViewModel(
        RtApplication.getInstance(), userRepo, workoutSessionRepo,
        remoteWorkoutsRepo, workoutTabTracker, coroutineDispatcher
    )

    /**
     * Identity and equality depend on isSameType rather than on any data, and hashCode uses only
     * the class, so all instances of this item hash alike.
     */
    override fun isSameAs(other: Item<*>?) = isSameType(other)
    override fun equals(other: Any?) = isSameType(other)
    override fun hashCode(): Int = javaClass.hashCode()

    companion object {
        const val defaultPosition: Int = 0
    }
}
