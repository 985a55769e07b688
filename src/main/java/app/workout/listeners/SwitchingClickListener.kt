/*
 * The constructor that is used picks the behaviour by recording a mode. onClick then casts the
 * untyped target and payload fields back to the types that constructor stored. In the dialog mode,
 * the optional dismiss happens before the callback runs. In the exercise mode, a click flips
 * whether the exercise id is in the adapter's regression repo, mirrors the change onto the
 * other-side exercise when the flag is set, and then toggles expansion for each changed id.
 */
package app.workout.listeners

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.dialog.MembershipDialog
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.workout.preworkout.WorkoutDetailAdapter

/**
 * Click listener for two cases: the membership dialog call to action (mode 0)
 * and the regression exercise toggle in the workout detail list (mode 1).
 */
class SwitchingClickListener : View.OnClickListener {

    /**
     * 0 comes from the dialog constructor and 1 from the adapter constructor; any non-zero value
     * takes the exercise branch.
     */
    private val mode: Int
    private val target: Any
    private val payload: Any
    /**
     * Means "dismiss first" in mode 0 and "also process the other side" in mode 1.
     */
    private val flag: Boolean

    constructor(
        dismissBeforeListener: Boolean,
        target: MembershipDialog,
        eventListener: ((AppCompatDialog) -> Unit)
    ) {
        mode = 0
        this.flag = dismissBeforeListener
        this.target = target
        this.payload = eventListener
    }

    constructor(adapter: WorkoutDetailAdapter, exercise: Exercise, processOtherSide: Boolean) {
        mode = 1
        this.flag = processOtherSide
        this.target = adapter
        this.payload = exercise
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val dialog = target as MembershipDialog
                // This is an unchecked cast; only the mode 0 constructor guarantees the payload
                // type.
                val listener = payload as ((AppCompatDialog) -> Unit)
                if (flag) {
                    dialog.dismiss()
                }
                listener.invoke(dialog)
            }
            else -> {
                val holder = target as WorkoutDetailAdapter

                val exercise = payload as Exercise
                val exerciseId = exercise.exerciseId
                val regressionExercisesRepo = holder.regressionExercisesRepo

                // Presence in the repo means expanded. For example, if id 7 is absent, it gets
                // added and isExpanding becomes true.
                val isExpanded = regressionExercisesRepo.contains(exerciseId)
                val otherSideExerciseId = exercise.otherSideExerciseId
                val isExpanding: Boolean
                if (isExpanded) {
                    regressionExercisesRepo.remove(exerciseId)
                    if (flag) {
                        // When flag is set, otherSideExerciseId must be non-null, or !! throws
                        // before any expansion toggle.
                        regressionExercisesRepo.remove(otherSideExerciseId!!)
                    }
                    isExpanding = false
                } else {
                    regressionExercisesRepo.add(exerciseId)
                    if (flag) {
                        // The other side is forced into the same state as the tapped exercise,
                        // whatever its own prior repo state was.
                        regressionExercisesRepo.add(otherSideExerciseId!!)
                    }
                    isExpanding = true
                }
                // toggleExpansion runs only after the repo has been updated for the same ids.
                holder.toggleExpansion(exerciseId, isExpanding)
                if (flag) {
                    holder.toggleExpansion(otherSideExerciseId, isExpanding)
                }
            }
        }
    }
}
