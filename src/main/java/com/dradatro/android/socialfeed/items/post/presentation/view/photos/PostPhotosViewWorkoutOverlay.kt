/*
 * Builds the workout summary overlay shown on a post photo by inflating a layout into the given
 * LinearLayout and filling it from plain values. An instance holds only the context, the container
 * and the binding created at construction. All filling happens in the static bind: it sets the
 * title and description, rebuilds the exercise grid up to the cap with an overflow line, and
 * rebuilds the body-part tags. bind reads only the nested exercise and body-part records, not the
 * Data subtypes, and the rebuilt sections clear their old children before adding new ones.
 */
package com.dradatro.android.socialfeed.items.post.presentation.view.photos

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedPostWorkoutOverlayBinding
import com.dradatro.android.ui.components.tag.RtTag

class PostPhotosViewWorkoutOverlay @JvmOverloads constructor(
    val context: Context,
    val container: LinearLayout
) {

    /**
     * Inflated once with container as parent at construction; bind only updates these views and
     * never inflates again.
     */
    val binding: ViewSocialFeedPostWorkoutOverlayBinding = ViewSocialFeedPostWorkoutOverlayBinding.inflate(LayoutInflater.from(context), container)

    /**
     * Every workout kind shares an optional name and image; the subtypes add week and day,
     * exercise lists or body parts.
     */
    sealed class Data(open val name: String?, open val image: ImageType?) {

        data class StandaloneData(
            override val name: String?,
            override val image: ImageType?,
            val exercises: List<ExercisePhotoData>?
        ) : Data(name, image)

        data class TrainingPlanData(
            override val name: String?,
            override val image: ImageType?,
            val week: Int,
            val day: Int,
            val exercises: List<ExercisePhotoData>?
        ) : Data(name, image)

        data class GuidedData(
            override val name: String?,
            override val image: ImageType?
        ) : Data(name, image)

        data class WorkoutCreatorData(
            override val name: String?,
            override val image: ImageType?,
            val bodyParts: List<BodyPartPhotoData>?
        ) : Data(name, image)

        // An image is either a URL, which may be null, or a drawable resource id.
        sealed class ImageType {
            data class RemoteImage(val imageUrl: String?) : ImageType()
            data class LocalImage(@DrawableRes val drawableResId: Int) : ImageType()
        }

        // bind shows repetitions when above zero and otherwise formats duration divided by 1000.
        data class ExercisePhotoData(val repetitions: Int, val duration: Int, val name: String?)
        data class BodyPartPhotoData(val name: String?)
    }

    companion object {
        /**
         * Upper limit on exercise rows in the grid; the rest are summarised as a count.
         */
        const val MAX_EXERCISES = 6

        @JvmStatic
        fun bind(
            variant: PostPhotosViewWorkoutOverlay,
            title: String,
            description: String? = null,
            exercises: List<Data.ExercisePhotoData>? = null,
            bodyParts: List<Data.BodyPartPhotoData>? = null
        ) {
            // Every text and exercise row is drawn in this one colour.
            val colorRes = R.color.white

            with(variant.binding.title) {
                text = title
                setTextColor(context.getColor(colorRes))
            }

            with(variant.binding.description) {
                // A null description keeps the old text, but the view is hidden below, so nothing
                // stale is shown.
                if (description != null) {
                    text = description
                }
                setTextColor(context.getColor(colorRes))
                visibility = if (description != null) View.VISIBLE else View.GONE
            }

            with(variant.binding.exercisesContainer) {
                if (exercises.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    // Example: 8 exercises gives true here, shows the first 6 and passes 8 - 6 = 2
                    // to the overflow line.
                    val maxExercisesExceeded = exercises.size > MAX_EXERCISES
                    val exercisesToShow = exercises.take(MAX_EXERCISES)

                    with(variant.binding.exercisesGrid) {
                        // Clearing first keeps a second bind on the same overlay from appending
                        // duplicate rows.
                        removeAllViews()
                        exercisesToShow.forEach { exercise ->
                            val reps = TextView(context).apply {
                                // Example: repetitions 0 and duration 45500 give 45 through
                                // integer division.
                                text = if (exercise.repetitions > 0) {
                                    exercise.repetitions.toString()
                                } else {
                                    resources.getString(R.string.social_feed_workout_exercise_duration, exercise.duration / 1000)
                                }
                                setTextAppearance(R.style.Dradatro_Text_Caption)
                                setTextColor(context.getColor(colorRes))
                                setTypeface(Typeface.DEFAULT_BOLD)
                            }
                            addView(reps)

                            val name = TextView(context).apply {
                                text = exercise.name
                                setTextAppearance(R.style.Dradatro_Text_Caption)
                                // Only the start padding changes, which separates the name from
                                // its amount cell.
                                setPadding(resources.getDimensionPixelOffset(R.dimen.spacing_xxs), paddingTop, paddingRight, paddingBottom)
                                setTextColor(context.getColor(colorRes))
                            }
                            addView(name)
                        }
                    }

                    // The overflow text is set only when needed; otherwise the view is hidden on
                    // the next line.
                    if (maxExercisesExceeded) {
                        variant.binding.andNMoreExercises.text = resources.getString(R.string.social_feed_workout_and_n_more_exercises, exercises.size - MAX_EXERCISES)
                    }
                    variant.binding.andNMoreExercises.visibility = if (maxExercisesExceeded) View.VISIBLE else View.GONE

                    visibility = View.VISIBLE
                }
            }

            with(variant.binding.bodyPartsContainer) {
                // Cleared before the null check, so an empty or null list also removes tags from
                // an earlier bind.
                removeAllViews()
                if (bodyParts.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    bodyParts.forEachIndexed { index, bodyPart ->
                        val bodyPartTag = RtTag(context).apply {
                            text = bodyPart.name
                            setActive(true)
                            isEnabled = false
                        }.also {
                            it.layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // Only gaps between tags get spacing; with three tags the first
                                // two get spacing_xs and the last gets 0. The dimension is
                                // truncated to whole pixels.
                                marginEnd = if (index < bodyParts.size - 1) {
                                    it.resources.getDimension(R.dimen.spacing_xs).toInt()
                                } else {
                                    0
                                }
                            }
                        }
                        addView(bodyPartTag)
                    }
                    visibility = View.VISIBLE
                }
            }
        }
    }

}
