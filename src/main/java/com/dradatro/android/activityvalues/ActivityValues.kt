/*
 * Decides which activity values a screen shows as primary and which as secondary for a given sport
 * type and data set. createActivityValues takes a fixed primary list chosen by sport type group
 * and a secondary list assembled by sport type checks. It passes both through filterEmptyValues,
 * so values without data are dropped, then removes the primary values from the secondary list.
 */
package com.dradatro.android.activityvalues

import com.dradatro.android.activityvalues.ActivityValue.*
import com.dradatro.android.sporttypes.SportType

class ActivityValues(val primaryValues: List<ActivityValue>, val secondaryValues: List<ActivityValue>)

fun createActivityValues(activityValuesData: ActivityValuesData, defaultValuesCount: Int): ActivityValues {
    val primaryValues = when {
        // Groups are checked in order, so an id found in several groups gets the first matching
        // list.
        activityValuesData.sportTypeId in SportTypeGroups.defaultSportTypeIds -> listOf(DISTANCE, DURATION, AVG_PACE, CALORIES)
        activityValuesData.sportTypeId in SportTypeGroups.extendedSportTypeIds -> listOf(DISTANCE, DURATION, AVG_SPEED, CALORIES)
        activityValuesData.sportTypeId in SportTypeGroups.cyclingSportTypeIds -> listOf(DISTANCE, DURATION, MAX_SPEED, CALORIES)
        activityValuesData.sportTypeId in SportTypeGroups.walkingSportTypeIds -> listOf(DISTANCE, DURATION, ELEVATION_GAIN, CALORIES)
        activityValuesData.sportTypeId in SportTypeGroups.strengthSportTypeIds -> listOf(DISTANCE, DURATION, ELEVATION_LOSS, CALORIES)
        activityValuesData.sportTypeId in SportTypeGroups.indoorSportTypeIds -> listOf(DISTANCE, DURATION, CALORIES)
        else -> listOf(DURATION, CALORIES)
    }.filterEmptyValues(activityValuesData).take(defaultValuesCount)

    val additionalValues = mutableListOf(DURATION, CALORIES).apply {
        // The distance, speed, step and elevation values are added only when the sport type id is
        // not in supportedSportTypeIds.
        if (!SportType.supportedSportTypeIds.contains(activityValuesData.sportTypeId)) {
            add(DISTANCE)
            add(AVG_PACE)
            add(AVG_SPEED)
            add(MAX_SPEED)
            if (SportType.outdoorSportTypeIds.contains(activityValuesData.sportTypeId)) {
                add(TOTAL_STEPS)
                add(AVG_STEPS)
                add(MAX_STEPS)
                add(STEP_LENGTH)
            }
            // Sport type ids in this fixed list never get the three elevation values.
            if (activityValuesData.sportTypeId !in intArrayOf(
                    14, 15, 16, 34, 46, 51, 24, 25, 26, 27, 28, 31, 73, 74, 69, 58, 87, 88, 89, 90,
                    91, 92, 93, 94, 95, 96, 97, 98, 102, 103, 70, 104, 108, 112, 52, 35, 115, 116
                )
            ) {
                add(ELEVATION_GAIN)
                add(ELEVATION_LOSS)
                add(MAX_ELEVATION)
            }
        }
        // Heart rate, dehydration and pause values are offered for every sport type, subject to
        // the data filter.
        add(AVG_HEART_RATE)
        add(MAX_HEART_RATE)
        add(DEHYDRATION)
        add(PAUSE_DURATION)
    }.filterEmptyValues(activityValuesData) - primaryValues

    return ActivityValues(primaryValues, additionalValues)
}

// Duration and calories are always kept, every other value only when it holds data
fun List<ActivityValue>.filterEmptyValues(activityValuesData: ActivityValuesData): ArrayList<ActivityValue> {
    val result = ArrayList<ActivityValue>()

    // Result order follows the input list order.
    forEach { activityValueEnum ->
        if (activityValueEnum == DURATION || activityValueEnum == CALORIES || when (activityValueEnum) {
                DURATION -> activityValuesData.duration > 0
                CALORIES -> activityValuesData.calories > 0
                DISTANCE -> activityValuesData.distance > 0
                // Null readings count as zero, so they are dropped like empty values.
                AVG_PACE -> (activityValuesData.avgPace ?: 0) > 0
                AVG_SPEED -> (activityValuesData.avgSpeed ?: 0.0) > 0
                MAX_SPEED -> (activityValuesData.maxSpeed ?: 0.0) > 0
                AVG_STEPS -> (activityValuesData.avgSteps ?: 0) > 0
                MAX_STEPS -> (activityValuesData.maxSteps ?: 0) > 0
                STEP_LENGTH -> (activityValuesData.stepLength ?: 0) > 0
                TOTAL_STEPS -> (activityValuesData.totalSteps ?: 0) > 0
                ELEVATION_GAIN -> activityValuesData.elevationGain > 0
                ELEVATION_LOSS -> activityValuesData.elevationLoss > 0
                MAX_ELEVATION -> (activityValuesData.maxElevation ?: 0) > 0
                AVG_HEART_RATE -> (activityValuesData.avgHeartRate ?: 0) > 0
                MAX_HEART_RATE -> (activityValuesData.maxHeartRate ?: 0) > 0
                DEHYDRATION -> (activityValuesData.dehydration ?: 0) > 0
                // The pause must be strictly above 1000, so a pause of exactly 1000 is left out.
                PAUSE_DURATION -> activityValuesData.pauseDuration > 1000
            }
        ) {
            result.add(activityValueEnum)
        }
    }

    return result
}
