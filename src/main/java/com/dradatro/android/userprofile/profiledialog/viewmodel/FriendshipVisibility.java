/*
 * Visibility options that a FriendshipUiModel can carry for its friendship view.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel;

public enum FriendshipVisibility {
    VISIBLE,
    GONE,
    INVISIBLE,
    VISIBLE_SECONDARY
}
