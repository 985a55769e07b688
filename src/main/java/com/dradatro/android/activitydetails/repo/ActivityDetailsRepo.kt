/*
 * Suspending contract that loads an activity's details by id, with an optional owner.
 */
package com.dradatro.android.activitydetails.repo

import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityOwner

interface ActivityDetailsRepo {
    suspend fun loadActivityDetails(activityId: String, owner: ActivityOwner?): ActivityDetailsData
}
