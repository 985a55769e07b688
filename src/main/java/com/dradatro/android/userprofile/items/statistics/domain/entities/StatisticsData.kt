/*
 * Identity fields for the user whose statistics are shown; every field is nullable.
 */
package com.dradatro.android.userprofile.items.statistics.domain.entities

data class StatisticsData(
    val userId: String?,
    val userAvatar: String?,
    val userFirstName: String?,
    val userLastName: String?
)
