/*
 * Inflates a workout overlay into the given LinearLayout and fills it with a title, an optional
 * description, up to six exercise rows and body-part tags, all in white text. bind can be called
 * again on the same instance, because the exercise grid and the tag container are emptied before
 * they are refilled. Each section's visibility follows whether its data was passed. The nested
 * Data types describe workout kinds by name and image, and bind takes the name and lists as
 * separate arguments.
 */
package com.dradatro.android.socialfeed.components.photos

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.dradatro.android.formatter.formatPadded
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedFeedItemWorkoutOverlayBinding
import com.dradatro.android.ui.components.tag.RtTag
import java.util.concurrent.TimeUnit

class FeedItemPhotosViewWorkoutOverlay(val context: Context, layout: LinearLayout) {
    /**
     * Inflated into the layout passed to the constructor, so the overlay's views exist from
     * construction on.
     */
    val binding = ViewSocialFeedFeedItemWorkoutOverlayBinding
        .inflate(LayoutInflater.from(context), layout)

    fun bind(name: String, description: String? = null, exercises: List<Data.ExercisePhotoData>? = null, bodyParts: List<Data.BodyPartPhotoData>? = null) {
        binding.title.also { title ->
            title.text = name
            title.setTextColor(ContextCompat.getColor(title.context, com.dradatro.android.zendesk.R.color.white))
        }

        binding.description.also {
            // When the description is null, the old text stays but the view is hidden below.
            if (description != null) {
                it.text = description
            }
            it.setTextColor(ContextCompat.getColor(it.context, com.dradatro.android.zendesk.R.color.white))
            it.isVisible = description != null
        }

        binding.exercisesContainer.also {
            if (exercises != null && exercises.isNotEmpty()) {
                // With nine exercises, six pairs are shown and the counter reads with 9 - 6 = 3.
                val hasExercisesCounter = exercises.size > 6
                // Without this clear, each rebind would append to the earlier rows.
                binding.exercisesGrid.removeAllViews()
                exercises.take(6).forEach { exercise ->
                    binding.exercisesGrid.addView(TextView(binding.exercisesGrid.context).apply {
                        text = with(context) {
                            when {
                                // A positive repetition count wins. At zero or below, the duration
                                // is treated as milliseconds and shown in whole seconds, so 45000
                                // becomes 45.
                                exercise.repetitions > 0 -> "${exercise.repetitions}"
                                else -> getString(
                                    R.string.duration_format_one_value,
                                    TimeUnit.MILLISECONDS.toSeconds(exercise.duration.toLong()).formatPadded(false),
                                    getString(R.string.duration_sec)
                                )
                            }
                        }
                        // The text appearance is applied first, so the white color and bold
                        // typeface set after it are not replaced by the style.
                        setTextAppearance(com.dradatro.android.zendesk.R.style.Dradatro_Text_Caption)
                        setTextColor(ContextCompat.getColor(context, com.dradatro.android.zendesk.R.color.white))
                        typeface = Typeface.DEFAULT_BOLD
                    })
                    binding.exercisesGrid.addView(TextView(binding.exercisesGrid.context).apply {
                        text = exercise.name

                        setTextAppearance(com.dradatro.android.zendesk.R.style.Dradatro_Text_Caption)
                        // The left padding puts a small gap between the name and its value.
                        updatePadding(left = resources.getDimensionPixelOffset(com.dradatro.android.zendesk.R.dimen.spacing_xxs))
                        setTextColor(ContextCompat.getColor(context, com.dradatro.android.zendesk.R.color.white))
                    })
                }
                // Here `it` is the exercises container, used only for resources. The counter text
                // is set only when it will be visible.
                binding.andNMoreExercises.let { hasCounter ->
                    if (hasExercisesCounter) hasCounter.text = it.resources.getString(
                        R.string.social_feed_workout_and_n_more_exercises,
                        exercises.size - 6
                    )
                    hasCounter.isVisible = hasExercisesCounter
                }

                binding.exercisesContainer.isVisible = true
            } else {
                binding.exercisesContainer.isVisible = false
            }
        }

        // Cleared every time, so a null or empty list leaves no stale tags.
        binding.bodyPartsContainer.removeAllViews()
        bodyParts?.forEachIndexed { index, bodyPart ->
            binding.bodyPartsContainer.addView(RtTag(binding.bodyPartsContainer.context).apply {
                text = bodyPart.name
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = resources.getDimension(com.dradatro.android.zendesk.R.dimen.spacing_xs).toInt()
                    // Every tag except the last gets an end margin, so three tags give gaps after
                    // the first two only.
                    marginEnd = if (index < (bodyParts.size - 1)) resources.getDimension(com.dradatro.android.zendesk.R.dimen.spacing_xs).toInt() else 0
                }
            })
        }
        // Hidden when bodyParts is null or empty.
        binding.bodyPartsContainer.isVisible = bodyParts?.isNotEmpty() ?: false
    }

    /**
     * Workout kinds share a name and an image, and some add exercises, body parts or progress.
     * BodyPartPhotoData and ExercisePhotoData are nested here but are not Data subclasses.
     */
    sealed class Data(open val name: String, open val image: ImageType) {
        data class StandaloneData(override val name: String, override val image: ImageType, val exercises: List<ExercisePhotoData>) : Data(name, image)
        data class WorkoutCreatorData(override val name: String, override val image: ImageType, val bodyParts: List<BodyPartPhotoData>) : Data(name, image)
        data class GuidedData(override val name: String, override val image: ImageType) : Data(name, image)
        data class TrainingPlanData(override val name: String, override val image: ImageType, val progress: String, val exercises: List<ExercisePhotoData>) : Data(name, image)
        data class BodyPartPhotoData(val name: String)
        /**
         * bind reads duration as milliseconds and uses it only when repetitions is zero or less.
         */
        data class ExercisePhotoData(val repetitions: Int, val duration: Int, val name: String)

        /**
         * The image is either a drawable resource id or a URL string.
         */
        sealed class ImageType {
            data class LocalImage(val drawableResId: Int) : ImageType()
            data class RemoteImage(val imageUrl: String) : ImageType()
        }
    }
}
