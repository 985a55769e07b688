/*
 * Read-only, suspending access to stored activities for a single user, either as a list or as a
 * single activity.
 */
package com.dradatro.android.sport.activities.persistence.database

import com.dradatro.android.sport.activities.domain.SportActivity

interface SportActivitiesUserLocalDataSource {
    suspend fun getActivitiesByUser(userId: String): List<SportActivity>
    suspend fun getActivityByUser(userId: String): SportActivity?
}
