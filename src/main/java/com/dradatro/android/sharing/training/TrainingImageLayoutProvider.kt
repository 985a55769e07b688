/*
 * Wraps the rendered training share image in a view binding that is built when the provider is
 * constructed. bindViews looks up each required child in a fixed order, tracking the ID it is
 * about to check. It returns a binding that holds the root plus the duration, exercises, week day,
 * workout and workout container views. Any missing view makes construction throw, so a partial
 * binding is never produced.
 */
package com.dradatro.android.sharing.training

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.databinding.LayoutImageTrainingBinding
import com.dradatro.android.sharing.ui.ImageLayoutProvider

class TrainingImageLayoutProvider(
    containerView: View
) : ImageLayoutProvider<TrainingSharingParams>(containerView) {

    /**
     * Built in the constructor, so an existing provider always holds a complete binding, and a
     * layout lacking any required child throws here.
     */
    val binding: LayoutImageTrainingBinding = bindViews(containerView)

    // Binds the layout by hand and fails with the resource name of the first missing view.
    private fun bindViews(containerView: View): LayoutImageTrainingBinding {
        // id is advanced before each lookup, so on failure it names the view that was just
        // searched. With duration and exercises present but gradientBottom absent, id stays
        // R.id.gradientBottom and that name appears in the message.
        var id = R.id.duration
        val duration = ViewBindings.findChildViewById(containerView, R.id.duration) as ImageView?
        if (duration != null) {
            id = R.id.exercises
            val exercises = ViewBindings.findChildViewById(containerView, R.id.exercises) as ImageView?
            if (exercises != null) {
                id = R.id.gradientBottom
                // gradientBottom, logo and space only have to exist; their views are not passed to
                // the binding.
                if ((ViewBindings.findChildViewById(containerView, R.id.gradientBottom) as ImageView?) != null) {
                    id = R.id.logo
                    if ((ViewBindings.findChildViewById(containerView, R.id.logo) as ImageView?) != null) {
                        id = R.id.space
                        if ((ViewBindings.findChildViewById(containerView, R.id.space) as Space?) != null) {
                            id = R.id.weekDay
                            val weekDay = ViewBindings.findChildViewById(containerView, R.id.weekDay) as ImageView?
                            if (weekDay != null) {
                                id = R.id.workout
                                val workout = ViewBindings.findChildViewById(containerView, R.id.workout) as ImageView?
                                if (workout != null) {
                                    id = R.id.workoutContainer
                                    val workoutContainer =
                                        ViewBindings.findChildViewById(containerView, R.id.workoutContainer) as FrameLayout?
                                    if (workoutContainer != null) {
                                        // The root must be a ConstraintLayout; any other root type
                                        // fails this cast with a ClassCastException rather than
                                        // the missing-view error.
                                        return LayoutImageTrainingBinding(
                                            containerView as ConstraintLayout,
                                            duration,
                                            exercises,
                                            weekDay,
                                            workout,
                                            workoutContainer
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = containerView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
