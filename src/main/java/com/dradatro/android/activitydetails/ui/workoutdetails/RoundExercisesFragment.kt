/*
 * Shows one workout round as a scrolling list. The round is read from the fragment's arguments
 * under "arg_round", where WorkoutRoundTabAdapter puts it, so the arguments must be set before the
 * view is created. The durations of all its sets are summed into one clock-style total, and a
 * Groupie adapter gets one row per set: pauses become recovery rows that carry only their
 * duration, and every other set becomes an exercise row.
 */
package com.dradatro.android.activitydetails.ui.workoutdetails

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dradatro.android.activitydetails.core.WorkoutExercise
import com.dradatro.android.activitydetails.core.WorkoutRound
import com.dradatro.android.activitydetails.databinding.FragmentUadRoundExercisesBinding
import com.dradatro.android.activitydetails.ui.workoutdetails.exerciselistitems.ExerciseItem
import com.dradatro.android.activitydetails.ui.workoutdetails.exerciselistitems.RecoveryItem
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.xwray.groupie.GroupieAdapter

@Instrumented
class RoundExercisesFragment: Fragment(R.layout.fragment_uad_round_exercises),
    TraceFieldInterface {
    companion object {}

    private val binding by viewBinding(FragmentUadRoundExercisesBinding::bind)
    private val adapter = GroupieAdapter()

    // Tracing hook required by TraceFieldInterface; no trace state is kept.
    override fun _nr_setTrace(trace: Trace?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = requireArguments()
        // API 34 and later use the typed lookup; older versions read an untyped Parcelable and
        // cast it, giving null on a type mismatch. Either way the trailing !! throws if the
        // argument is missing or of another type.
        val round: WorkoutRound = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            bundle.getParcelable("arg_round", WorkoutRound::class.java)
        } else {
            bundle.getParcelable<Parcelable>("arg_round") as? WorkoutRound
        }!!

        with(binding) {
            roundExerciseList.layoutManager = LinearLayoutManager(requireContext())
            roundExerciseList.adapter = adapter

            // Sums the sets in milliseconds. For example, a 30 s exercise, a 15 s pause and a 45 s
            // exercise give 90000.
            val totalDuration = round
                .sets
                .sumOf {
                    // This when is an expression with no else, so the compiler requires it to
                    // cover every subtype, and a new subtype must get a branch here.
                    when (it) {
                        is WorkoutExercise.DurationBasedExercise -> it.getDuration()
                        is WorkoutExercise.RepetitionBasedExercise -> it.getDuration()
                        is WorkoutExercise.Pause -> it.getDuration()
                    }.toMillis()
                }

            this.roundDuration.text = DurationFormatter.formatClock(totalDuration, false, true, false)
            // Rows keep the order of round.sets, so pauses appear between the exercises they
            // separate.
            adapter.addAll(round.sets.map {
                if (it is WorkoutExercise.Pause) {
                    RecoveryItem(it.getDuration())
                } else {
                    ExerciseItem(it)
                }
            })
        }
    }
}
