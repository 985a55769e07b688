/*
 * Keeps only the application context taken from the given context, so holding it does not retain
 * an Activity.
 */
package com.dradatro.android.activitydetails.modules.summary.usecase

import android.content.Context

class GetWorkoutSummaryStringsUseCase(context: Context) {

    val appContext: Context = context.applicationContext
}
