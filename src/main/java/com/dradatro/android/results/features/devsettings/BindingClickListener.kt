/*
 * Handles clicks on the developer settings screen, with the branch fixed by the integer action
 * code given at construction. Code 0 starts a suspend debug routine, code 1 removes the input
 * field's text from the fragment's regression exercise store, and any code other than 0, 1 or 2
 * adds that text; both store branches then refresh the on-screen list. Code 2 parses a day count
 * from the second field and writes it as the completed days of the latest training week. The
 * listener holds no state of its own, only the fragment and binding it acts on.
 */
package com.dradatro.android.results.features.devsettings

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.lite.databinding.FragmentDeveloperSettingsBinding
import kotlinx.coroutines.launch

class BindingClickListener(
        private val fragment: DeveloperSettingsFragment,
        private val binding: FragmentDeveloperSettingsBinding,
        private val action: Int,
    ) : View.OnClickListener {
        /**
         * The arguments come in the reverse order of the primary constructor, and the action is
         * always 2, so a listener built this way only sets completed days.
         */
        constructor(
            binding: FragmentDeveloperSettingsBinding,
            fragment: DeveloperSettingsFragment,
        ) : this(fragment, binding, 2)

        override fun onClick(view: View) {
            when (action) {
                0 -> {
                    // lifecycleScope cancels this coroutine when the fragment's lifecycle is
                    // destroyed.
                    fragment.lifecycleScope.launch {
                        fragment.runDebugAction18(binding)
                    }
                }

                1 -> {
                    // The raw field text, untrimmed, is the key that gets removed.
                    val cls = binding.inputField.text.toString()
                    fragment.regressionExercisesRepo.remove(cls)
                    // Refreshing after the change keeps the displayed list in step with the store.
                    fragment.updateRegressionText(binding.fragmentDeveloperSettingsRegressionExercises)
                }

                2 -> {
                    // Input that is not a number becomes -1, which the check below rejects; "abc"
                    // writes nothing, while "12" gives 12.
                    val days =
                        try {
                            binding.secondInputField.text
                                .toString()
                                .toInt()
                        } catch (e: NumberFormatException) {
                            -1
                        }
                    // Zero passes, so a week can be reset to no completed days; negative input
                    // such as "-3" is dropped.
                    if (days >= 0) {
                        val tabMgr =
                            TrainingPlanContentProviderManager.getInstance(fragment.getActivity())
                        // blockingFirst holds the click until the stream's first value arrives.
                        val latestWeek =
                            TrainingPlanModel
                                .trainingPlanModel
                                .latestTrainingWeekForCurrentStatus
                                .blockingFirst()
                                .toNullable()
                        val trainingPlanStatus =
                            TrainingPlanModel
                                .trainingPlanModel
                                .observeTrainingPlanStatus()
                                .blockingFirst()
                                .toNullable()
                        // This requires that the week is present while the plan is ACTIVE, because
                        // !! throws otherwise. Completed days are written only while the plan is ACTIVE.
                        if (trainingPlanStatus?.state == TrainingPlanState.ACTIVE) {
                            // The count is capped at the week's planned days, so input 9 with 3
                            // planned days writes 3, and input 2 writes 2.
                            tabMgr.setCompletedDaysForWeek(
                                days.coerceAtMost(latestWeek!!.plannedDays),
                                latestWeek._id,
                            )
                        }
                    }
                }

                else -> {
                    val cls = binding.inputField.text.toString()
                    fragment.regressionExercisesRepo.add(cls)
                    fragment.updateRegressionText(binding.fragmentDeveloperSettingsRegressionExercises)
                }
            }
        }
    }
