package com.dradatro.android.results.features.main

import android.content.Context

import com.dradatro.android.results.util.ResultsTrackingHelper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

interface AfterWorkoutTracker {

    /**
     * Reports the after workout screen view.
     * @param context - context used for reporting
     * @param dispatcher - dispatcher on which the screen view is reported
     */
    fun trackAfterWorkoutScreenView(context: Context, dispatcher: CoroutineDispatcher) {
        getAfterWorkoutScreenNameForTracking().let { screenName ->
            GlobalScope.launch(dispatcher) {
                ResultsTrackingHelper.getTracker().trackScreenView(context, screenName)
            }
        }
    }

    /**
     * @return screen name used for tracking the after workout screen view
     */
    fun getAfterWorkoutScreenNameForTracking(): String
}
