package com.dradatro.android.results.features.main.workoutstab

import com.google.gson.JsonParser
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig
import com.dradatro.android.util.camelToSnakeCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * This Use Case is an accessor for the current workout tab items that will be shown in the current
 * workout tab:
 * - If the remote-config contains a list of valid workout tab item identifiers, the resulting list will
 * contain a mapping of each given identifier to it's respective workout tab item.
 * - Otherwise the returned list will be the default one provided by the [defaultItems] constant.
 **/
class GetWorkoutTabItemsUseCase {

    val remoteConfig: TrainingRemoteConfig = TrainingRemoteConfig.getInstance()
    val backgroundDispatcher: CoroutineDispatcher = RtDispatchers.io

    /**
     * Parsing runs on the IO dispatcher, off the caller's thread.
     */
    suspend operator fun invoke(): List<WorkoutTabItem> = withContext(backgroundDispatcher) {
        try {
            // Any failure here (malformed JSON, a non-array, an empty array or an unknown
            // identifier) discards the whole remote list and falls back to defaultItems.
            remoteConfig.workoutsTabItems.parseJsonArray().map {
                when (it) {
                    // With the flag on, both SuggestedWorkout and LatteTrainingPlans map to
                    // LatteTrainingPlans, so distinct() keeps only the first of them.
                    WorkoutTabItem.SuggestedWorkout ->
                        if (Features.isLatteTrainingPlansEnabled.value) WorkoutTabItem.LatteTrainingPlans
                        else it
                    else -> it
                }
            }.distinct()
        } catch (Exception: Exception) {
            defaultItems
        }
    }

    /**
     * Helper function that parses snake case strings for a given JsonArray to the matching enum
     * identifiers
     **/
    @Suppress("ThrowsCount")
    private fun String.parseJsonArray(): List<WorkoutTabItem> {
        val jsonArray = JsonParser.parseString(this).asJsonArray
        // Rejected so that an empty config falls back to the defaults and never yields an empty
        // tab.
        if (jsonArray.size() == 0) throw IllegalArgumentException("empty WorkoutTabItem list")
        return jsonArray.map {
            // first() throws on an unmatched or non-string entry, which triggers the fallback.
            WorkoutTabItem.values().first { identifier ->
                identifier.name.camelToSnakeCase() == it.asString
            }
        }
    }

    /**
     * The flag is read once, when the companion is initialised; later flag changes don't affect
     * defaultItems.
     */
    companion object {
        /**
         * The default workout tab items:
         * - For each feature the proper enum representation will be selected.
         *
         * - The [WorkoutTabItem.SuggestedWorkout]/[WorkoutTabItem.LatteTrainingPlans] testimonial is
         * a latte workout plan if the Feature is enabled.
         **/
        val defaultItems: List<WorkoutTabItem> = listOf(
            if (Features.isLatteTrainingPlansEnabled.value) WorkoutTabItem.LatteTrainingPlans
            else WorkoutTabItem.SuggestedWorkout,
            WorkoutTabItem.GuidedWorkouts,
            WorkoutTabItem.FeaturedWorkouts,
            WorkoutTabItem.WorkoutCreator,
            WorkoutTabItem.TrendingWorkouts,
            WorkoutTabItem.TimeConstrainedWorkouts,
            WorkoutTabItem.AccessAll
        )
    }
}
