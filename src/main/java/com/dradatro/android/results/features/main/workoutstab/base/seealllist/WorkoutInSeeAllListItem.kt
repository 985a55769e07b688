/*
 * Shows one workout as a row in a Groupie "see all" list. initializeViewBinding first builds the
 * binding by finding each child view, and it fails on the first one missing. bind then fills in
 * the title, the description and a duration-and-type line, and loads the image when there is one.
 * isSameAs matches rows by workout id alone, while the data-class equality compares the whole
 * wrapped workout.
 */
package com.dradatro.android.results.features.main.workoutstab.base.seealllist

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemSeeAllSingleWorkoutBinding
import com.dradatro.android.results.util.ResultsFormatter
import com.dradatro.android.ui.loadingimageview.LoadingImageView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import java.time.Duration

/**
 * As a data class, equality covers the wrapped workout, so a workout with the same id but changed
 * fields is the same row with different content.
 */
data class WorkoutInSeeAllListItem(val workout: BaseWorkout) : BindableItem<ViewBinding>() {

    override fun getLayout() = R.layout.list_item_see_all_single_workout

    override fun isSameAs(other: Item<*>?): Boolean {
        // Only the id decides identity; name, description or image changes do not make this a
        // different row.
        return (other as? WorkoutInSeeAllListItem)?.workout?.id == workout.id
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        // The binding must be the one built by initializeViewBinding below; any other type fails
        // this cast.
        with(viewBinding as ListItemSeeAllSingleWorkoutBinding) {
            val context = root.context
            // The local copy gives the when below one stable value to smart-cast against Workout
            // and SoldaVik.
            val workout = workout
            title.text = workout.name
            description.text = workout.shortDescription

            // A Workout shows its min–max range. A SoldaVik has one duration, passed with zero
            // as the upper bound.
            val (duration, type) = when (workout) {
                is Workout -> Pair(
                    ResultsFormatter.formatDurationRange(context, workout.minDuration, workout.maxDuration),
                    workout.typeStringRes
                )
                is SoldaVik -> Pair(
                    ResultsFormatter.formatDurationRange(context, workout.duration, Duration.ofSeconds(0)),
                    workout.typeStringRes
                )
                else -> Pair("", 0)
            }

            // Joins the two parts with a bullet: a duration text D and a type label T give "D •
            // T".
            this.duration.text = "$duration • ${context.getText(type)}"

            val imageData = workout.image
            // With no image data no load is started; when there is one, the placeholder shows
            // while loading and again if loading fails.
            if (imageData != null) {
                val imageBuilder = imageData.createImageBuilder(context).apply {
                    placeholderResId = R.drawable.rectangle_img_placeholder
                    errorResId = R.drawable.rectangle_img_placeholder
                }
                workoutImage.loadImage(imageBuilder)
            }
        }
    }

    /**
     * Looks up description, duration, title and workoutImage in that order, each nested in the
     * last, and returns the binding only when all four exist.
     */
    override fun initializeViewBinding(view: View): ViewBinding {
        // Tracks the id of the view currently looked up, for the error message
        var id = R.id.description
        val description = ViewBindings.findChildViewById<View>(view, R.id.description) as TextView?
        if (description != null) {
            id = R.id.duration
            val duration = ViewBindings.findChildViewById<View>(view, R.id.duration) as TextView?
            if (duration != null) {
                // The title id comes from the image library's R class, and the same reference is
                // used for both the lookup and the error message.
                id = com.bumptech.glide.R.id.title
                val title = ViewBindings.findChildViewById<View>(view, com.bumptech.glide.R.id.title) as TextView?
                if (title != null) {
                    id = R.id.workoutImage
                    val workoutImage = ViewBindings.findChildViewById<View>(view, R.id.workoutImage) as LoadingImageView?
                    if (workoutImage != null) {
                        // The inflated root must be a ConstraintLayout, or this cast fails.
                        return ListItemSeeAllSingleWorkoutBinding(
                            view as ConstraintLayout,
                            description,
                            duration,
                            title,
                            workoutImage
                        )
                    }
                }
            }
        }
        // id still holds the lookup that failed, so the message names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
