/*
 * Shows a horizontally sliding row of featured video workout cards in a grouped list, fed by the
 * soldaVikState LiveData of a FeaturedWorkoutViewModel. bind attaches a scroll listener and a
 * SoldaVikAdapter to the sliding card view. It then observes the state with the parent activity as
 * lifecycle owner, and each emission fills the adapter and reveals the section. A card click opens
 * SoldaVikDetailFragment inside a SingleFragmentActivity and reports the click to the tracker.
 * unbind undoes bind by removing the stored scroll listener and the activity's observers on
 * soldaVikState.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelItem
import com.dradatro.android.results.features.main.workoutstab.repo.RemoteWorkoutsRepo
import com.dradatro.android.results.features.main.workoutstab.repo.UserRepo
import com.dradatro.android.results.features.main.workoutstab.repo.WorkoutSessionRepo
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.features.workout.soldavik.view.SoldaVikDetailFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView
import com.xwray.groupie.Item
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import kotlinx.coroutines.CoroutineDispatcher

class FeaturedSoldaVikItem(
    private val userRepo: UserRepo,
    private val workoutSessionRepo: WorkoutSessionRepo,
    private val remoteWorkoutsRepo: RemoteWorkoutsRepo,
    private val workoutTabTracker: WorkoutTabTracker,
    private val coroutineDispatcher: CoroutineDispatcher

) : ViewModelItem<FeaturedWorkoutViewModel>(FeaturedWorkoutViewModel::class.java) {

    /**
     * Holds the listener instance added in bind, so unbind can remove that same instance from the
     * RecyclerView; it is null while the item is unbound.
     */
    private var soldaVikScrollListener: HorizontalFocusScrollListener? = null

    override fun getLayout() = R.layout.list_item_workout_tab_featured_video_workout_view
    /**
     * Identity and equality ignore the constructor arguments and go through isSameType, and
     * hashCode depends only on the class, so every instance of this item hashes alike.
     */
    override fun isSameAs(other: Item<*>?) = isSameType(other)
    override fun equals(other: Any?) = isSameType(other)
    override fun hashCode(): Int = javaClass.hashCode()

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        super.bind(viewHolder, position)

        viewHolder.containerView.findViewById<FrameLayout>(R.id.workouts_tab_video_workout_container)
            .apply {
                // Enables APPEARING animations in this container, so children the observer later
                // sets VISIBLE animate in.
                layoutTransition.enableTransitionType(LayoutTransition.APPEARING)
            }

        val soldaVikCard =
            viewHolder.containerView.findViewById<RtSlidingCardsView>(R.id.workouts_tab_video_sliding_card)
        val soldaVikScrollListener = HorizontalFocusScrollListener()
        this.soldaVikScrollListener = soldaVikScrollListener
        soldaVikCard.binding?.slidingCardsRecyclerView?.addOnScrollListener(soldaVikScrollListener)

        val adapter = SoldaVikAdapter()
        soldaVikCard.setAdapter(adapter)
        // With a cache size of 0, cards scrolled off screen are not kept in the RecyclerView's
        // view cache, so they go through the recycled pool and rebind when they return.
        soldaVikCard.findViewById<RecyclerView>(R.id.slidingCardsRecyclerView)
            .apply { setItemViewCacheSize(0) }

        adapter.onItemClick = { index, item ->
            parentActivity.startActivity(
                SingleFragmentActivity.createIntent(
                    parentActivity,
                    SoldaVikDetailFragment::class.java,
                    Bundle().apply {
                        // This key must match the one SoldaVikDetailFragment reads, and the
                        // item must be Parcelable.
                        putParcelable("EXTRA_VIDEO_WORKOUT_DATA", item)
                    }
                )
            )

            viewModel.workoutTabTracker.trackSoldaVikClick(
                item.soldaVik.id,
                "guided_workout",
                index + 1
            )
        }

        viewModel.soldaVikState.observe(
            parentActivity,
            Observer {
                viewHolder.containerView
                    .findViewById<FrameLayout>(R.id.workouts_tab_video_workout_container)
                    .apply {
                        // The root is a direct RecyclerView child, so its params are
                        // RecyclerView.LayoutParams. Setting them again after changing
                        // bottomMargin applies the spacing. This runs on every emission with the
                        // same spacing_xs value.
                        val layoutParams =
                            layoutParams as RecyclerView.LayoutParams

                        layoutParams.bottomMargin =
                            parentActivity.resources.getDimensionPixelOffset(R.dimen.spacing_xs)

                        setLayoutParams(layoutParams)
                    }

                adapter.apply {
                    // Each emission replaces both the autoplay flag, taken from showVideoPreview,
                    // and the whole card list.
                    autoPlay = it.showVideoPreview
                    submitList(it.featuredWorkouts)
                }

                // The compact view and container are set VISIBLE only here, once state has
                // arrived, and nothing in this item hides them again.
                viewHolder.containerView.findViewById<RtCompactView>(R.id.workouts_tab_video_compact_view)
                    .apply {
                        visibility = View.VISIBLE
                    }

                viewHolder.containerView.findViewById<FrameLayout>(R.id.workouts_tab_video_workout_container)
                    .apply {
                        visibility = View.VISIBLE
                    }
            }
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder) {
        super.unbind(viewHolder)

        soldaVikScrollListener?.let {
            viewHolder.containerView.findViewById<RtSlidingCardsView>(R.id.workouts_tab_video_sliding_card)
                .binding?.slidingCardsRecyclerView?.removeOnScrollListener(it)
        }
        // Cleared after removal, so a second unbind skips the removal step.
        soldaVikScrollListener = null

        // Using the activity as owner drops every observer it registered on soldaVikState,
        // including this item's. Without this, each rebind would add one more observer that keeps
        // writing to old views.
        viewModel.soldaVikState.removeObservers(parentActivity)
    }

    /**
     * Builds the item's ViewModel from the application instance and the repos, tracker and
     * dispatcher passed to this item.
     */
    override fun createViewModel(): ViewModel = FeaturedWorkoutViewModel(
        RtApplication.getInstance(),
        userRepo,
        workoutSessionRepo,
        remoteWorkoutsRepo,
        workoutTabTracker,
        coroutineDispatcher
    )

    companion object {
        const val defaultPosition: Int = 0
    }
}
