/*
 * Holds the profile values of one user as the app uses them.
 */
package com.dradatro.android.network.users.data.user.domain

data class ProfileData(
    val userId: String,
    val userGuid: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String,
    val memberSince: Long?,
    val countryIsoCode: String,
    val friendshipId: String,
    var userFriendshipStatus: UserFriendshipStatus
) {
    /**
     * Trimming drops the joining space when one name is empty, so "Ann" and "" give "Ann".
     */
    val fullName: String
        get() = ("$firstName $lastName").trim()
}
