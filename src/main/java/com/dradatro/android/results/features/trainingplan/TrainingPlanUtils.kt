@file:JvmName("TrainingPlanUtils")

package com.dradatro.android.results.features.trainingplan

import android.content.Context
import com.dradatro.android.constants.Ability
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A plan that is not premium-only is never locked. A premium-only plan unlocks only with the
 * BODY_TRANSFORMATION_TRAINING_PLANS ability.
 */
fun isPlanLocked(plan: PlanData, userRepo: UserRepo) =
    plan.isPremiumOnly && !userRepo.abilities().contains(Ability.BODY_TRANSFORMATION_TRAINING_PLANS)

/**
 * Resets the current plan after its confirmation dialogs ([ResetTrainingPlanUtil]); [onReset] runs
 * once the plan was reset (the settings screen then hides its restart item).
 */
fun restartTrainingPlan(context: Context, onReset: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        if (ResetTrainingPlanUtil.resetWithDialogs(context)) {
            onReset()
        }
    }
}
