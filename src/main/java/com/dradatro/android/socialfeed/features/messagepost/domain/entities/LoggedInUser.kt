/*
 * Plain holder for the signed-in user's display name, picture URL and premium status.
 */
package com.dradatro.android.socialfeed.features.messagepost.domain.entities

data class LoggedInUser(
    val fullName: String,
    val profilePictureUrl: String,
    val isPremium: Boolean
)
