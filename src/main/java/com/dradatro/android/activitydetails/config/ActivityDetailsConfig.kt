/*
 * Hooks that the host application supplies for the details screen: sharing, navigation to the map,
 * to other activities and to profiles, and handling of activity results. Instances are obtained
 * through ActivityDetailsConfigProvider.obtainConfig.
 */
package com.dradatro.android.activitydetails.config

import android.content.Context
import androidx.activity.result.ActivityResult
import com.dradatro.android.activitydetails.sharing.data.ActivityDetailsSharingParameters
import com.dradatro.android.activitydetails.ui.ActivityDetailsActivity

interface ActivityDetailsConfig {
    fun startSharing(activity: ActivityDetailsActivity, parameters: ActivityDetailsSharingParameters)
    fun openActivityDetailsMap()
    fun extendActivityDetails()
    fun openActivityDetails(context: Context, sampleId: String)
    fun openUserProfile(context: Context, guid: String)
    fun onActivityResult(activity: ActivityDetailsActivity, result: ActivityResult)
}
