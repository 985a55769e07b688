/*
 * Declares suspending calls to leave or join a group for a user and to fetch one group.
 */
package com.dradatro.android.groupsdata.repo

import com.dradatro.android.network.groups.domain.Group

interface GroupsDataSource {

    suspend fun leave(groupId: String, userId: String)

    suspend fun join(groupId: String, userId: String): String

    suspend fun getGroup(groupId: String): Group

}
