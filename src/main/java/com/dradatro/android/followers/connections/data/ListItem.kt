/*
 * Rows of the connections list: a user with its position, a placeholder holding only a position,
 * or a typed section header.
 */
package com.dradatro.android.followers.connections.data

import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi

sealed class ListItem {
    data class User(
        val user: SocialUserStateUi,
        val positionInList: Int
    ): ListItem()

    data class Placeholder(val positionInList: Int): ListItem()

    data class Header(val type: HeaderType): ListItem()
}
