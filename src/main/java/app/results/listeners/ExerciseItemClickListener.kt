/*
 * Routes a click on an exercise row to the item's listener callback chosen by kind.
 */
package app.results.listeners

import android.view.View
import com.dradatro.android.results.features.editworkout.list.EditWorkoutExerciseItem

class ExerciseItemClickListener(private val item: EditWorkoutExerciseItem, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 sends the uuid with the exercise id; any other kind sends the uuid alone.
            0 -> item.run {
                val exerciseId = exercise.id
                onItemClickListener.onExerciseClicked(uuid, exerciseId)
            }
            else -> item.run {
                onItemClickListener.onActionClicked(uuid)
            }
        }
    }
}
