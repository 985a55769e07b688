/*
 * Shows the header row for one exercise: its name in upper case, an at-home icon, category and
 * difficulty tags, and a bookmark button. Groupie calls initializeViewBinding to build the binding
 * from the inflated layout, then calls bind to fill it from the exercise passed to the
 * constructor.
 */
package com.dradatro.android.results.features.exercisev2.detail.list

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkoutDomainType
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.bookmarkedworkouts.view.button.BookmarkButton
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemExerciseDetailHeaderBinding
import com.dradatro.android.ui.components.tag.RtTag
import com.xwray.groupie.viewbinding.BindableItem
import java.util.Locale

class ExerciseDetailHeaderItem(
    private val exercise: Exercise
) : BindableItem<ListItemExerciseDetailHeaderBinding>() {

    override fun getLayout() = R.layout.list_item_exercise_detail_header

    override fun bind(viewBinding: ListItemExerciseDetailHeaderBinding, position: Int) {
        val context = viewBinding.root.context;

        viewBinding.apply {
            // Locale.US makes the upper-casing independent of the device locale, so
            // locale-specific rules such as the Turkish dotted and dotless i do not apply.
            title.text = exercise.exerciseName.uppercase(Locale.US)
            // GONE removes the icon from the layout entirely when the exercise is not suitable at
            // home.
            neighborFriendlyIcon.visibility = if(exercise.appropriateAtHome) View.VISIBLE else View.GONE
            category.text = context.getString(exercise.category.stringRes)

            // Difficulty 1, 2 and 3 map to level_basic, level_intermediate and level_though; any
            // other value, such as 0 or 4, falls back to level_basic.
            val level = when(exercise.difficulty) {
                1 -> R.string.level_basic
                2 -> R.string.level_intermediate
                3 -> R.string.level_though
                else -> R.string.level_basic
            }

            // this.level is needed because the local val named level hides the binding's level
            // view.
            this.level.text = context.getString(level)

            // The button is bound to the exercise id with an exercise domain type, and its
            // tracking source is set to PRE_WORKOUT.
            val bookmarkedWorkoutDomainType = BookmarkedWorkoutDomainType.BookmarkedExercise()

            bookmarkButton.bindWorkout(exercise.exerciseId, bookmarkedWorkoutDomainType)
            bookmarkButton.setUiSourceTracking(BookmarkWorkoutTrackingConstants.UiSource.PRE_WORKOUT)
        }
    }

    /**
     * Each lookup runs only if the previous child was found, and id is set before each lookup, so
     * the exception names the first missing child. Both guidelines must be present, but they are
     * not kept in the binding. The root is cast to ConstraintLayout, so the cast throws if the
     * layout's root is another type.
     */
    override fun initializeViewBinding(view: View): ListItemExerciseDetailHeaderBinding {
        // Look up every required child; on failure, report the id that was missing
        var id = R.id.bookmark_button
        val bookmarkButton: BookmarkButton? = ViewBindings.findChildViewById(view, R.id.bookmark_button)
        if (bookmarkButton != null) {
            id = R.id.category
            val category: RtTag? = ViewBindings.findChildViewById(view, R.id.category)
            if (category != null) {
                id = R.id.end_guideline
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.end_guideline) != null) {
                    id = R.id.level
                    val level: RtTag? = ViewBindings.findChildViewById(view, R.id.level)
                    if (level != null) {
                        id = R.id.neighbor_friendly_icon
                        val neighborFriendlyIcon: ImageButton? = ViewBindings.findChildViewById(view, R.id.neighbor_friendly_icon)
                        if (neighborFriendlyIcon != null) {
                            id = R.id.start_guideline
                            if (ViewBindings.findChildViewById<Guideline>(view, R.id.start_guideline) != null) {
                                // The title is looked up with the id from Glide's R class rather
                                // than the app's R.
                                id = com.bumptech.glide.R.id.title
                                val title: TextView? = ViewBindings.findChildViewById(view, com.bumptech.glide.R.id.title)
                                if (title != null) {
                                    return ListItemExerciseDetailHeaderBinding(
                                        view as ConstraintLayout,
                                        bookmarkButton,
                                        category,
                                        level,
                                        neighborFriendlyIcon,
                                        title
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable resource name for the error
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
