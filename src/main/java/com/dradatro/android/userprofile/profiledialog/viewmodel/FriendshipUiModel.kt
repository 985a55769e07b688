/*
 * Describes the friendship button and hint; unless given, the error flag is false and the button
 * is visible.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel

data class FriendshipUiModel(
    val buttonEnabled: Boolean,
    val buttonText: String?,
    val hintText: String?,
    val requestInProgress: Boolean,
    val hasError: Boolean = false,
    val buttonVisibility: FriendshipVisibility = FriendshipVisibility.VISIBLE
)
