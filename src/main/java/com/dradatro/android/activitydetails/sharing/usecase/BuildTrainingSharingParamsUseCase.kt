package com.dradatro.android.activitydetails.sharing.usecase

import android.content.Context
import android.content.res.Resources
import com.dradatro.android.activitydetails.modules.header.usecases.GetWorkoutMetaDataUseCase
import com.dradatro.android.activitydetails.usecase.GetGroupedWorkoutRoundsUseCase

/**
 * What the activity details view model needs to build the sharing parameters of a workout: the
 * application context and its resources, the workout metadata lookup, the grouping of the rounds into
 * exercises, and the value handed on as the sharing parameters' uiSource.
 */
class BuildTrainingSharingParamsUseCase(
    context: Context,
    val metaDataProvider: GetWorkoutMetaDataUseCase,
    val getGroupedWorkoutRoundsUseCase: GetGroupedWorkoutRoundsUseCase,
    val sharingUrl: String
) {
    val context: Context = context.applicationContext

    val resources: Resources
        get() = context.resources
}
