/*
 * Holds one conflicting activity's id and type as stored locally.
 */
package com.dradatro.android.sport.activities.repo.local.features

import androidx.annotation.Keep

@Keep
internal data class DbConflictingSportActivities(
    val id: String,
    val type: String
)
