/*
 * Contract for choosing which detail modules an activity's data should show.
 */
package com.dradatro.android.activitydetails.repo

import com.dradatro.android.activitydetails.core.ActivityDetailsData

interface ActivityDetailsBuilder {
    fun createModuleKeys(data: ActivityDetailsData): ModuleKeys
}
