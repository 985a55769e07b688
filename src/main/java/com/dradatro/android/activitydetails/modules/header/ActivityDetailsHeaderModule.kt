/*
 * Builds the header module's view. It fills an ActivityDetailsHeaderView with the owner's name,
 * sport type, start time and workout information from ActivityDetailsData. Taps on the owner name
 * first make a tracking call, then open that owner's profile through the config obtained from the
 * context.
 */
package com.dradatro.android.activitydetails.modules.header

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.activitydetails.config.ActivityDetailsConfigProvider
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityDetailsModule
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey
import com.dradatro.android.activitydetails.util.createWorkoutInformation

class ActivityDetailsHeaderModule(
    private val activityData: ActivityDetailsData,
) : ActivityDetailsModule<View>(ActivityDetailsModuleKey.HEADER) {

    override fun createView(context: Context, parent: ViewGroup): View {
        return ActivityDetailsHeaderView(context, null).apply {
            setData(
                HeaderViewData(
                    firstName = activityData.owner.firstName,
                    lastName = activityData.owner.lastName,
                    sportTypeId = activityData.sportTypeId,
                    startTime = activityData.startTime,
                    workoutInformation = activityData.createWorkoutInformation()
                )
            )
            // This is assigned after setData, but the order doesn't matter because the view's
            // click listener reads this property only when the name is tapped.
            onOwnerClick = {
                tracker.trackUserProfileClick()
                ActivityDetailsConfigProvider.obtainConfig(context)
                    .openUserProfile(context, activityData.owner.guid)
            }
        }
    }
}
