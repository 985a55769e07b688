/*
 * Turns workout information into workout metadata by passing it to
 * RtWorkoutMetaData.createWorkoutMetaData together with the application context kept at
 * construction.
 */
package com.dradatro.android.activitydetails.modules.header.usecases

import android.content.Context
import com.dradatro.android.workoutmetadata.RtWorkoutMetaData
import com.dradatro.android.workoutmetadata.model.WorkoutInformation
import com.dradatro.android.workoutmetadata.model.WorkoutMetaData

class GetWorkoutMetaDataUseCase(context: Context) {
    /**
     * Keeps the application-scoped context rather than the given one, so this use case does not
     * hold an activity context.
     */
    private val appContext = context.applicationContext

    fun toWorkoutMetaData(workoutInformation: WorkoutInformation): WorkoutMetaData =
        RtWorkoutMetaData.createWorkoutMetaData(appContext, workoutInformation)
}
