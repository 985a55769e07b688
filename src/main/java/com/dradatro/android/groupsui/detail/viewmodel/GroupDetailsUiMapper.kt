/*
 * Holds the application context that is used to resolve strings, and maps group members to list
 * entries.
 */
package com.dradatro.android.groupsui.detail.viewmodel

import android.content.Context
import com.dradatro.android.groupsdata.domain.entities.GroupMember
import com.dradatro.android.groupsui.detail.UserEntry
import com.dradatro.android.groupsui.detail.view.GroupDetailsActivity

internal class GroupDetailsUiMapper(
    context: GroupDetailsActivity
) {
    /**
     * Keeps the application context rather than the activity that is passed in.
     */
    val appContext: Context = context.applicationContext

    /**
     * toUserEntry joins the first and last name with a space, so Ana and Ruiz give Ana Ruiz; the
     * role is left empty unless includeUserRole is true.
     */
    companion object {
        /**
         * [GroupMember] -> [UserEntry]
         */
        fun GroupMember.toUserEntry(includeUserRole: Boolean) = UserEntry(
            userGuid = user.guid,
            imageUrl = user.avatarUrl,
            name = "${user.firstName} ${user.lastName}",
            role = if (includeUserRole) roleTitle else ""
        )
    }
}
