/*
 * Hosts the exercise list screen in portrait only. On first creation it adds the list fragment
 * and, in the two-pane layout, an empty detail fragment in the same transaction. An optional
 * preselected exercise id from the intent goes to the list, and multi-selection is turned off.
 * Back presses reach the last fragment first.
 */
package com.dradatro.android.results.features.exercisev2.list

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.results.features.exercisev2.detail.ExerciseDetailFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ActivityExerciseListBinding
import com.dradatro.android.results.ui.OnBackPressedHandler
import com.dradatro.android.results.util.lockToPortrait

@Instrumented
class ExerciseListActivity : AppCompatActivity() {
    /**
     * Inflated on first access, which is setContentView in onCreate.
     */
    private val binding by unsafeLazy { ActivityExerciseListBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockToPortrait()
        setContentView(binding.root)

        // Runs only on first creation, because after recreation the FragmentManager restores these
        // fragments itself and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            // Null when the caller preselects nothing, and passed on unchanged.
            val preselectedExerciseId = intent.getStringExtra("extra_preselected_exercise_id")
            val exerciseListFragment = ExerciseListFragment()
            exerciseListFragment.preSelectedExerciseId = preselectedExerciseId
            exerciseListFragment.multiSelectionEnabled = false
            supportFragmentManager.commit {
                add(R.id.exercise_list_container, exerciseListFragment)

                // The detail container is only part of the two-pane layout
                if (binding.exerciseDetailContainer != null) {
                    // Starts with no exercise, and its tag lets it be found later with
                    // findFragmentByTag.
                    val exerciseDetailFragment = ExerciseDetailFragment()
                    exerciseDetailFragment.exerciseId = null
                    exerciseDetailFragment.isBookmarkedWorkout = false
                    add(
                        R.id.exercise_detail_container,
                        exerciseDetailFragment,
                        "exercise_detail"
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        AppNavigationProvider.getInstance().tryExecuteStep(this)
    }

    override fun onBackPressed() {
        // The most recently added fragment decides first, and default back handling runs unless it
        // is an OnBackPressedHandler that returns true.
        val currentFragment = supportFragmentManager.fragments.last()
        if (!(currentFragment is OnBackPressedHandler && currentFragment.onBackPressed())) {
            super.onBackPressed()
        }
    }

    companion object
}
