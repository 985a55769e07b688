/*
 * Stored id and type pair for one conflicting sport activity.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbConflictingSportActivities(val id: String, val type: String)
