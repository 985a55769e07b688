/*
 * A throwable carrying a friend request failure type; equality compares that type.
 */
package com.dradatro.android.userprofile.profiledialog.repo

internal data class FriendRequestError(val type: FriendRequestErrorType) : Throwable()
