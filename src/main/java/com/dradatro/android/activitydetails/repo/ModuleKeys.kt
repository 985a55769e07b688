/*
 * Holds the primary and secondary lists of activity-details module keys.
 */
package com.dradatro.android.activitydetails.repo

import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey

class ModuleKeys(val primaryKeys: List<ActivityDetailsModuleKey>, val secondaryKeys: List<ActivityDetailsModuleKey>)
