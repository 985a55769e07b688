/*
 * Places a workout in a training plan by current week number and workout count in that week, plus
 * optional source content.
 */
package com.dradatro.android.network.sport.activities.data.attributes

data class WorkoutTrainingPlanStatusAttributes(
    val numberOfWorkoutInCurrentWeek: Int,
    val numberOfCurrentWeek: Int,
    val sourceContent: SourceContentAttributes?
) : SportActivityFeaturesAttributes()
