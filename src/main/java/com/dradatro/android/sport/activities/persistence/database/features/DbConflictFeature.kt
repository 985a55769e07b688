/*
 * Stored conflict flag plus an optional list of conflicting activities.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbConflictFeature(val conflicting: Boolean,
                             val conflictsWithSportActivities: List<DbConflictingSportActivities>?)
