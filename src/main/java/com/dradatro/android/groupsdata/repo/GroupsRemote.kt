/*
 * Leaves, joins and fetches groups through the RtNetworkGroups API, suspending on each call. Every
 * method wraps its body so that any Throwable, including errors the method raises itself, is
 * rethrown as whatever ErrorMapper returns for it.
 */
package com.dradatro.android.groupsdata.repo

import com.dradatro.android.network.groups.RtNetworkGroups
import com.dradatro.android.network.groups.data.error.ErrorMapper
import com.dradatro.android.network.groups.data.error.GroupNotFoundError
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.GroupStatistics
import com.dradatro.android.util.LanguageUtil
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class GroupsRemote : GroupsDataSource {

    private val api = RtNetworkGroups
    private val lang: String = LanguageUtil.getLocaleLanguage(Locale.getDefault()).lowercase(Locale.US)

    override suspend fun leave(groupId: String, userId: String) {
        try {
            api.leaveGroupV1(groupId, userId)
        } catch (e: Throwable) {
            throw ErrorMapper.mapThrowableToGroupErrorClass(e)
        }

    }

    override suspend fun join(groupId: String, userId: String): String {
        try {
            // This is the device's default time-zone offset from UTC at the current moment,
            // daylight saving included. For example, a UTC+2 zone gives 7200000.
            val offsetMillis =
                TimeZone.getDefault().getOffset(GregorianCalendar().timeInMillis).toLong()
            val result = api.joinGroupV1(offsetMillis, groupId, userId)
            // The join result is the id of the first member in the response. An empty member list
            // raises GroupNotFoundError, which the catch below also passes through ErrorMapper.
            return result.data.memberList.firstOrNull()?.id ?: throw GroupNotFoundError()
        } catch (e: Throwable) {
            throw ErrorMapper.mapThrowableToGroupErrorClass(e)
        }
    }

    override suspend fun getGroup(groupId: String): Group {
        try {
            @Suppress("UNCHECKED_CAST")
            return (api.showGroupV1(groupId, "current_group_member") as Pair<Group, GroupStatistics>).first
        } catch (e: Throwable) {
            throw ErrorMapper.mapThrowableToGroupErrorClass(e)
        }
    }
}
