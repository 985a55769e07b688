/*
 * Error type for the likes feature, with a single catch-all Other case.
 */
package com.dradatro.android.socialfeed.features.likes.data

sealed class LikesError: Exception() {
    object Other : LikesError()
}
