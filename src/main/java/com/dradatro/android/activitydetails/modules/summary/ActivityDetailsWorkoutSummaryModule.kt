/*
 * Wraps the workout summary view as the WORKOUT_SUMMARY module, which starts in Loading. The
 * module turns Ready only when the view reports that it is ready, or Hidden at once when the
 * activity data has no workout rounds feature.
 */
package com.dradatro.android.activitydetails.modules.summary

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityDetailsModule
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey
import com.dradatro.android.activitydetails.modules.summary.view.ActivityDetailsWorkoutSummaryView

class ActivityDetailsWorkoutSummaryModule(val activityData: ActivityDetailsData) : ActivityDetailsModule<View>(ActivityDetailsModuleKey.WORKOUT_SUMMARY, ActivityDetailsModule.State.Loading) {

    override fun createView(context: Context, parent: ViewGroup): View {
        return ActivityDetailsWorkoutSummaryView(context).also {
            val feature = activityData.workoutRoundsFeature
            if (feature != null) {
                it.onReadyListener = { this.setState(State.Ready) }
                it.setup(feature)
            } else {
                // Without a feature, setup is never called on the view, so its ready listener
                // stays unset and Ready can't follow.
                this.state.value = State.Hidden
            }
        }
    }
}
