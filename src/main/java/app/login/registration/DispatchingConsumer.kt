/*
 * Acts as an RxJava consumer whose behaviour depends on kind: kind 0 schedules a task on the
 * registration scroll view, and any other kind passes the received item, with the stored fragment
 * and edit data, to WorkoutDetailFragment.
 */
package app.login.registration

import app.tasks.TaskRunnable
import com.dradatro.android.login.databinding.FragmentRegistrationBinding
import com.dradatro.android.login.registration.RegistrationFragment
import com.dradatro.android.results.features.workout.preworkout.WorkoutDetailFragment
import com.dradatro.android.results.features.workoutcreator.data.CreatorEditData
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import io.reactivex.functions.Consumer

class DispatchingConsumer(
    val kind: Int,
    val first: Any,  // Binding or Fragment
    val second: Any // Fragment or CreatorEditData
) : Consumer<Any> {

  override fun accept(t: Any) {
    when (kind) {
      0 -> {
        val binding = first as FragmentRegistrationBinding
        val fragment = second as RegistrationFragment
        // Posting puts the task on the scroll view's message queue, so it runs later on the UI
        // thread rather than inside accept.
        binding.scrollView.post(TaskRunnable(15, binding, fragment))
      }
      else -> {
        WorkoutDetailFragment.handleWorkoutCreatorData(first as WorkoutDetailFragment, second as CreatorEditData, t as CreatorWorkoutData)
      }
    }
  }
}
