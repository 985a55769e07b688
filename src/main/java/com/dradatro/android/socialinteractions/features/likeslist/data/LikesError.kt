package com.dradatro.android.socialinteractions.features.likeslist.data

/**
 * Why the likes list could not be loaded; the list shows one error state for every cause.
 */
sealed class LikesError {
    object Other : LikesError()
}
