/*
 * Holds one user's profile fields for the dialog. Every field is nullable, and only
 * friendshipStatus can be reassigned.
 */
package com.dradatro.android.userprofile.profiledialog.repo

data class ProfileData(
    val userId: String?,
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?,
    val memberSince: Long?,
    val countryIsoCode: String?,
    var friendshipStatus: FriendshipStatus?
)
