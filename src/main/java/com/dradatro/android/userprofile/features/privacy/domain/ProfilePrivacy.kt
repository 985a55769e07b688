/*
 * Pairs a profile's access level with an integer version number.
 */
package com.dradatro.android.userprofile.features.privacy.domain

data class ProfilePrivacy(
    val access: ProfileAccess,
    val version: Int
)
