/*
 * Builds the plan tab's list of plans for a gender, in a fixed per-gender order, and can move the
 * user's suggested plan to the end. getAllPlans loads plans from the repository, keys them by
 * planId, picks ids from the companion lists and converts each match to PlanData. When reorder is
 * set, it zips that result with the suggested-plan id Single. All collaborators come from Locator
 * when the object is constructed, so Locator must be set up first.
 */
package com.dradatro.android.results.features.main.plantab.overview.model

import android.content.Context
import com.dradatro.android.constants.Gender
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.main.plantab.PlanRepository
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.onboarding.suggestedplan.SuggestedPlanIdUseCase
import com.dradatro.android.results.features.questionnaire.repo.UserLevelRepo
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.util.asObservable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class PlanTabOverviewInteractor {

    private val context: Context = Locator.instance.appContext
    private val planRepository: PlanRepository =
        Locator.trainingPlanLocator.localResourcesPlanRepository
    private val userRepo: UserRepo = Locator.userRepo
    /**
     * The use case reads the user repo and a level repo and does its work on the io dispatcher.
     */
    private val suggestedPlanIdUseCase =
        SuggestedPlanIdUseCase(userRepo, UserLevelRepo(Locator.instance.appContext), RtDispatchers.io)

    fun getAllPlans(gender: Gender, reorder: Boolean): Single<List<PlanData>> {
        // Plans are keyed by planId, so with duplicate ids the last one wins. The output follows
        // the order of the chosen id list: ids with no loaded plan are dropped, and loaded plans
        // not in the list are left out. For example, loaded {B, A, X} with the list [A, B, C]
        // gives [A, B].
        val dataSingle = planRepository.getPlans(gender)
            .map { plans -> plans.associateBy { it.planId } }
            .map { plans ->
                val planIds = when (gender) {
                    Gender.MALE -> malePlanIds
                    Gender.FEMALE -> femalePlanIds
                    // Users who prefer not to say get the male list.
                    Gender.PREFER_NOT_TO_SAY -> malePlanIds
                }
                planIds.mapNotNull { plans[it] }.map { it.toPlanData(context) }
            }

        return if (reorder) {
            val suggestedPlanIdSingle = suggestedPlanIdUseCase.invokeRx()
            // Moves the suggested plan to the end of the list
            Single.zip(
                dataSingle,
                suggestedPlanIdSingle,
                BiFunction { plans: List<PlanData>, suggestedPlanId: String ->
                    val suggestedPlan = plans.first { it.id == suggestedPlanId }
                    // If no plan matches the suggested id, first throws and the zipped Single
                    // errors. Minus removes one matching element, so [A, B, C] with B suggested
                    // becomes [A, C] and then [A, C, B].
                    val otherPlans = plans - suggestedPlan
                    otherPlans + listOf(suggestedPlan)
                },
            )
        } else {
            dataSingle
        }
    }

    fun getUserGenderObservable(): Observable<Gender> {
        // Each emission is replaced by a fresh read of userRepo.gender() rather than the emitted
        // item.
        return userRepo.gender.asObservable().map { userRepo.gender() }
    }

    companion object {
        /**
         * The order of this list is the display order that getAllPlans produces.
         */
        val malePlanIds = listOf(
            "12_body_transformation_first_results_plan_male",
            "4_beginner_male",
            "6_six_pack_abs_and_core_male",
            "3_fit_and_strong_no_burpees_duration_based_male",
            "4_active_and_energized_male",
            "4_runners_male",
            "6_shape_up_plank_variations_male",
            "12_body_transformation_advanced_plan_male",
        )

        val femalePlanIds = listOf(
            "12_body_transformation_first_results_plan_female",
            "4_beginner_female",
            "6_six_pack_abs_and_core_female",
            "3_fit_and_strong_no_burpees_duration_based_female",
            "4_active_and_energized_female",
            "4_runners_female",
            "6_shape_up_plank_variations_female",
            "12_body_transformation_advanced_plan_female",
        )

        @JvmField
        val legacyPlanPaths = mapOf(
            "body_transformation_12_weeks_followup-version_1" to "training_plans/legacy/deprecated_12_weeks_follow_up",
            "body_transformation_12_weeks-version_1" to "training_plans/legacy/deprecated_12_weeks_trainingplan",
            "body_transformation_12_weeks-female-version_1" to "training_plans/legacy/deprecated_12_weeks_trainingplan_female",
            "body_transformation_12_weeks-version_2" to "training_plans/legacy/deprecated_12_weeks_trainingplan_male",
        )
    }
}
