/*
 * Shows one exercise of a workout being edited as a draggable Groupie row with a thumbnail, a
 * title, and edit and remove actions. Taps on the image or edit action, taps on remove, and a
 * press on the drag handle all go to a shared listener keyed by uuid. The three-argument bind runs
 * first and stores its view holder, so the drag-handle touch handler can pass that holder to
 * onDragStarted. The view binding is built by hand, with a check for each required child view.
 */
package com.dradatro.android.results.features.editworkout.list

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.loadThumbnail
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListExerciseItemEditWorkoutBinding
import com.dradatro.android.ui.components.imageview.RtIconImageView
import com.dradatro.android.ui.loadingimageview.LoadingImageView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

data class EditWorkoutExerciseItem(
    val uuid: String,
    val title: String,
    val exercise: Exercise,
    val exerciseDuration: Int,
    val onItemClickListener: EditExerciseItemEventListener
) : BindableItem<ListExerciseItemEditWorkoutBinding>() {

    /**
     * Set by the payload bind before the binding is filled. It stays null if only the two-argument
     * bind is called, and then a drag-handle press does nothing. Because it is declared in the
     * body, it is not part of data class equality.
     */
    internal var viewHolder: GroupieViewHolder<ListExerciseItemEditWorkoutBinding>? = null

    interface EditExerciseItemEventListener {
        fun onEditClick(id: String, exerciseName: String)
        fun onRemoveClick(id: String)
        fun onDragStarted(viewHolder: GroupieViewHolder<*>)
    }

    override fun getLayout() = R.layout.list_exercise_item_edit_workout

    // up and down
    override fun getDragDirs(): Int = 3

    /**
     * Identity rests on uuid alone, so a diff matches rows with the same uuid even when their
     * title or duration changed.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is EditWorkoutExerciseItem) {
            uuid == other.uuid
        } else {
            false
        }
    }

    override fun bind(binding: ListExerciseItemEditWorkoutBinding, position: Int) {
        val context: Context = binding.root.context
        // The format string receives exerciseDuration, and its result is put before the title with
        // a space. For example, duration 30 and title Squats give the formatted text, a space,
        // then Squats.
        val pauseText = context.getString(
            R.string.workout_creator_detail_exercise_pause_time,
            exerciseDuration
        )
        binding.editWorkoutListItemTitle.text = "$pauseText $title"
        exercise.loadThumbnail(binding.editWorkoutListItemImage)
        // The image and the edit action both report an edit with the same uuid and title.
        binding.editWorkoutListItemImage.setOnClickListener {
            onItemClickListener.onEditClick(uuid, title)
        }
        binding.editWorkoutListItemEditCta.setOnClickListener {
            onItemClickListener.onEditClick(uuid, title)
        }
        binding.editWorkoutListItemRemoveCta.setOnClickListener {
            onItemClickListener.onRemoveClick(uuid)
        }
        // Only ACTION_DOWN starts a drag, using the holder saved at bind time. Returning false
        // leaves the event unconsumed, so the view's own touch handling still runs.
        binding.dragHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                viewHolder?.let { onItemClickListener.onDragStarted(it) }
            }
            false
        }
    }

    /**
     * Overrides the payload variant to capture the view holder, then delegates to the binding
     * bind. Payloads are ignored, so a partial update rebinds the whole row.
     */
    override fun bind(viewHolder: GroupieViewHolder<ListExerciseItemEditWorkoutBinding>, position: Int, payloads: MutableList<Any>) {
        this.viewHolder = viewHolder
        bind(viewHolder.binding, position)
    }

    override fun initializeViewBinding(view: View): ListExerciseItemEditWorkoutBinding {
        // id always names the view checked last, so when a lookup returns null the exception below
        // reports that exact view's resource name.
        var id = R.id.dragHandle
        val dragHandle = ViewBindings.findChildViewById<ImageView>(view, R.id.dragHandle)
        if (dragHandle != null) {
            id = R.id.editWorkoutListItemEditCta
            val editCta = ViewBindings.findChildViewById<ImageView>(view, R.id.editWorkoutListItemEditCta)
            if (editCta != null) {
                id = R.id.editWorkoutListItemImage
                val image = ViewBindings.findChildViewById<LoadingImageView>(view, R.id.editWorkoutListItemImage)
                if (image != null) {
                    id = R.id.editWorkoutListItemRemoveCta
                    val removeCta = ViewBindings.findChildViewById<ImageView>(view, R.id.editWorkoutListItemRemoveCta)
                    if (removeCta != null) {
                        id = R.id.editWorkoutListItemTitle
                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.editWorkoutListItemTitle)
                        if (title != null) {
                            id = R.id.playIcon
                            // playIcon must be present, but it is not stored in the binding.
                            if (ViewBindings.findChildViewById<RtIconImageView>(view, R.id.playIcon) != null) {
                                return ListExerciseItemEditWorkoutBinding(
                                    view as ConstraintLayout,
                                    dragHandle,
                                    editCta,
                                    image,
                                    removeCta,
                                    title
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
