/*
 * Converts the stored conflict feature to and from its domain form. It copies the flag and maps
 * each conflicting activity's id and type one to one, in both directions.
 */
package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.ConflictFeature
import com.dradatro.android.sport.activities.domain.features.ConflictingSportActivity

internal data class DbConflictFeature(
    val conflicting: Boolean,
    val conflictsWithSportActivities: List<DbConflictingSportActivities>?
)

internal fun DbConflictFeature.toDomain() = ConflictFeature(
    conflicting = conflicting,
    conflictsWithSportActivities = conflictsWithSportActivities?.map {
        ConflictingSportActivity(id = it.id, type = it.type)
    }
)

internal fun ConflictFeature.toLocal() = DbConflictFeature(
    conflicting = conflicting,
    conflictsWithSportActivities = conflictsWithSportActivities?.map {
        DbConflictingSportActivities(id = it.id, type = it.type)
    }
)
