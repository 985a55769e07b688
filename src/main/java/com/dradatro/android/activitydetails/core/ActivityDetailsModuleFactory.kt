/*
 * A factory returns null when it has no module for the given key.
 */
package com.dradatro.android.activitydetails.core

interface ActivityDetailsModuleFactory {
    fun getModule(
        moduleKey: ActivityDetailsModuleKey,
        activityDetailsData: ActivityDetailsData
    ): ActivityDetailsModule<*>?
}
