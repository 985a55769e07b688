/*
 * Dispatches each touch event by kind to one of three targets, each of which handles it in its own
 * way.
 */
package app.results.listeners

import android.view.MotionEvent
import android.view.View
import com.dradatro.android.results.features.editworkout.list.EditWorkoutExerciseItem
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity
import com.dradatro.android.userprofile.features.edit.view.UserProfileEditActivity

/**
 * target must match kind: 0 an EditWorkoutExerciseItem, 1 a GarriVikCameraActivity, any other
 * a UserProfileEditActivity.
 */
class ExerciseTouchListener(private val target: Any, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (kind) {
            0 -> (target as EditWorkoutExerciseItem).run {
                when (event.action) {
                    // A press starts a drag of this row's view holder, and returning false leaves
                    // the event unconsumed.
                    MotionEvent.ACTION_DOWN -> {
                        onItemClickListener.onStartDrag(viewHolder)
                    }
                }
                return false
            }
            // The activity's onTouchEvent2 decides whether the touch is consumed.
            1 -> return (target as GarriVikCameraActivity).run {
                onTouchEvent2(view, event)
            }
            else -> return (target as UserProfileEditActivity).run {
                // On lift, the keyboard is hidden and a click is performed on the touched view;
                // this branch never consumes the event.
                if (event.action == MotionEvent.ACTION_UP) {
                    hideKeyboard()
                    view!!.performClick()
                }
                false
            }
        }
    }
}
