/*
 * Converts conflict features between the stored and domain shapes in both directions, copying the
 * flag as is and rebuilding each conflicting activity from its id and type.
 */
@file:JvmName("DbConflictFeatureKt")

package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.ConflictFeature
import com.dradatro.android.sport.activities.domain.features.ConflictingSportActivity

internal fun DbConflictFeature.toDomain(): ConflictFeature =
        ConflictFeature(
            conflicting,
            conflictsWithSportActivities?.map {
                ConflictingSportActivity(
                    it.id,
                    it.type
                )
            })

internal fun ConflictFeature.toLocal(): DbConflictFeature =
        DbConflictFeature(
            conflicting,
            conflictsWithSportActivities?.map {
                DbConflictingSportActivities(
                    it.id,
                    it.type
                )
            })
