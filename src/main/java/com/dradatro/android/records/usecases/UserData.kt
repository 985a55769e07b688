package com.dradatro.android.records.usecases

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates writing and reading of all four constructor properties, so any new property
 * must itself be parcelable.
 */
@Parcelize
data class UserData(
    val guid: String, val firstName: String, val isPremiumUser: Boolean, val isOwnUserProfile: Boolean
) : Parcelable {
    /** Records can be removed from the user's own profile only. */
    val canRemoveRecord: Boolean
        get() = isOwnUserProfile
}
