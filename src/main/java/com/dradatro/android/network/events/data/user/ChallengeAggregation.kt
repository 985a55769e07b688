/*
 * Links an optional attribute name to a required, non-null Long goal.
 */
package com.dradatro.android.network.events.data.user

data class ChallengeAggregation(
    val attribute: String?,
    val goal: Long
)
