/*
 * Declares suspending reads of sport activities by id or by user, and of one activity's GPS and
 * heart-rate traces.
 */
package com.dradatro.android.sport.activities.domain

interface SportActivitiesRepository {
    suspend fun getById(activityId: String, userGuid: String?, useLocal: Boolean): SportActivity
    suspend fun getAllSportActivities(userGuid: String): List<SportActivity>
    suspend fun getGpsTrace(activityId: String, userGuid: String): List<GpsTraceItem>
    suspend fun getHeartRateTrace(activityId: String, userGuid: String): List<HeartRateTraceItem>
}
