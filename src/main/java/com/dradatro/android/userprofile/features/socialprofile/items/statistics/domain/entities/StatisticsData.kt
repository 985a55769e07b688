/*
 * Groups a user's guid, avatar string, first name and last name as plain strings.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.entities

data class StatisticsData(
    val userGuid: String,
    val userAvatar: String,
    val userFirstName: String,
    val userLastName: String
)
