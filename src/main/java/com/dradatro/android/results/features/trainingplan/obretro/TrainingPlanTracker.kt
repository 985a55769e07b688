/*
 * Holds lookup tables that map plan-event keys to short tracking identifiers. It also provides a
 * helper that strips gender suffixes from keys. The maps and helper live in the companion, so they
 * can be used without an instance.
 */
package com.dradatro.android.results.features.trainingplan.obretro

import android.app.Application
import android.content.Context

class TrainingPlanTracker(application: Application) {

    val context: Context = application

    companion object {

        /**
         * Removes "_male" first and then "_female". For example, "x_female" is left unchanged by
         * the first call and becomes "x" after the second. Each suffix is removed at most once.
         */
        fun String.removeGenderSuffix() = removeSuffix("_male").removeSuffix("_female")

        /**
         * Keys are a digit from 0 to 3 followed by "_fitnessLevel". A key that is absent returns
         * null on lookup.
         */
        val fitnessLevelTrackingIds = mapOf(
            "0_fitnessLevel" to "p52wkh",
            "1_fitnessLevel" to "ywtt6n",
            "2_fitnessLevel" to "du62bi",
            "3_fitnessLevel" to "6hoqkz"
        )

        /**
         * Each key is a leading number, a plan name and "_started". The finished map below uses
         * the same plan names ending in "_finished".
         */
        val startedTrackingIds = mapOf(
            "4_runners_started" to "p3l758",
            "4_active_and_energized_started" to "1ea1v2",
            "3_fit_and_strong_no_burpees_duration_based_started" to "646ulr",
            "6_shape_up_plank_variations_started" to "4cj4si",
            "6_six_pack_abs_and_core_started" to "omt8av",
            "12_body_transformation_first_results_plan_started" to "4f8cmh",
            "12_body_transformation_advanced_plan_started" to "z5zsbb",
            "4_beginner_started" to "jv919m"
        )

        val finishedTrackingIds = mapOf(
            "4_runners_finished" to "9ij54c",
            "4_active_and_energized_finished" to "8l6v9a",
            "3_fit_and_strong_no_burpees_duration_based_finished" to "5hxlzt",
            "6_shape_up_plank_variations_finished" to "cms434",
            "6_six_pack_abs_and_core_finished" to "pavshi",
            "12_body_transformation_first_results_plan_finished" to "u6b43q",
            "12_body_transformation_advanced_plan_finished" to "h27svy",
            "4_beginner_finished" to "x9tjn6"
        )
    }
}
