@file:JvmName("TrainingPlanUtils")

package com.dradatro.android.results.features.trainingplan

import com.dradatro.android.constants.Ability
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.user2.UserRepo

/**
 * A plan that is not premium-only is never locked. A premium-only plan unlocks only with the
 * BODY_TRANSFORMATION_TRAINING_PLANS ability.
 */
fun isPlanLocked(plan: PlanData, userRepo: UserRepo) =
    plan.isPremiumOnly && !userRepo.abilities().contains(Ability.BODY_TRANSFORMATION_TRAINING_PLANS)
