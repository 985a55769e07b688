/*
 * Tells the sync framework how to treat a sport activity that exists both locally and on the
 * server. isSameEntity matches two wrappers by id, user guid and type. canOverwrite checks whether
 * the two compare equal once version is neutralised. mergeEntities builds its result from the
 * server copy, with a fixed set of local fields laid over it.
 */
package com.dradatro.android.sport.activities.sync

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.entity.conflict.BaseEntityConflictHandler

internal class SportActivityEntityConflictHandler : BaseEntityConflictHandler<SportActivitySyncEntityWrapper>() {

    override fun canOverwrite(e1: SportActivitySyncEntityWrapper, e2: SportActivitySyncEntityWrapper): Boolean {
        val wrapper1 = e1 as SportActivitySyncEntityWrapper
        val wrapper2 = e2 as SportActivitySyncEntityWrapper
        return stripForComparison(wrapper1).equals(
            stripForComparison(
                wrapper2
            )
        )
    }

    /**
     * Each side gets version 0 in a fresh wrapper, so version never decides the result of the
     * equals check in canOverwrite.
     */
    private fun stripForComparison(wrapper: SportActivitySyncEntityWrapper): SportActivitySyncEntityWrapper {
        return SportActivitySyncEntityWrapper(
            wrapper.sportActivity.copy(
                version = 0
            )
        )
    }

    /**
     * Fields not checked here, such as start time or notes, may differ, and the two entities still
     * count as the same.
     */
    override fun isSameEntity(e1: SportActivitySyncEntityWrapper, e2: SportActivitySyncEntityWrapper): Boolean {
        val wrapper1 = e1 as SportActivitySyncEntityWrapper
        val wrapper2 = e2 as SportActivitySyncEntityWrapper
        val wrapperSportActivity1 = wrapper1.sportActivity
        val wrapperSportActivity2 = wrapper2.sportActivity
        return wrapperSportActivity1.id == wrapperSportActivity2.id &&
                wrapperSportActivity1.userGuid == wrapperSportActivity2.userGuid &&
                wrapperSportActivity1.type == wrapperSportActivity2.type
    }

    override fun mergeEntities(netEntity: SportActivitySyncEntityWrapper, dbEntity: SportActivitySyncEntityWrapper): SportActivitySyncEntityWrapper {
        val netWrapper = netEntity as SportActivitySyncEntityWrapper
        val dbWrapper = dbEntity as SportActivitySyncEntityWrapper
        val netActivity = netWrapper.sportActivity
        val dbActivity = dbWrapper.sportActivity

        // Every field not listed, including id, user guid, type and version, comes from the server
        // copy. The listed fields, from deletedAt through weatherFeature, keep their local values.
        // For example, if the local notes differ from the notes the server sent, the local notes
        // remain after the merge.
        return SportActivitySyncEntityWrapper(
            netActivity.copy(
                deletedAt = dbActivity.deletedAt,
                sportType = dbActivity.sportType,
                startTime = dbActivity.startTime,
                startTimeTimezoneOffset = dbActivity.startTimeTimezoneOffset,
                endTime = dbActivity.endTime,
                endTimeTimezoneOffset = dbActivity.endTimeTimezoneOffset,
                notes = dbActivity.notes,
                pause = dbActivity.pause,
                duration = dbActivity.duration,
                calories = dbActivity.calories,
                dehydrationVolume = dbActivity.dehydrationVolume,
                subjectiveFeeling = dbActivity.subjectiveFeeling,
                equipmentFeature = dbActivity.equipmentFeature,
                heartRateFeature = dbActivity.heartRateFeature,
                trackMetricsFeature = dbActivity.trackMetricsFeature,
                weatherFeature = dbActivity.weatherFeature
            )
        )
    }
}
