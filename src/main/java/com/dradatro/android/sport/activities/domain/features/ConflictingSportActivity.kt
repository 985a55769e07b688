/*
 * Identifies one conflicting activity by its id and type strings.
 */
package com.dradatro.android.sport.activities.domain.features

data class ConflictingSportActivity(
    val id: String,
    val type: String,
)
