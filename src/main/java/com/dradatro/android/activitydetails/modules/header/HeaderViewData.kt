package com.dradatro.android.activitydetails.modules.header

import com.dradatro.android.workoutmetadata.model.WorkoutInformation

/**
 * What the header shows of an activity: the owner's name, the sport type (or, for a workout, its
 * workout information) and the start time.
 */
data class HeaderViewData(
    val firstName: String?,
    val lastName: String?,
    val sportTypeId: Int,
    val startTime: Long,
    val workoutInformation: WorkoutInformation?
)
