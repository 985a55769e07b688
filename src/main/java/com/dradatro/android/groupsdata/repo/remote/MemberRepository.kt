/*
 * Wraps the reactive groups network calls for group membership: inviting, listing and paging
 * members, removing, joining and leaving. Each public method first checks connectivity when it is
 * called, not when it is subscribed. If the device is offline, it returns an already-failed Single
 * or Completable carrying NoConnectionError. Member listing builds the page, filter, include and
 * sort parameters here, then reports each page to a NumberPaginationHandler callback inside the
 * map step. leaveGroup goes through a companion extension, which fetches the group from the
 * network only when its cover URL is still missing.
 */
package com.dradatro.android.groupsdata.repo.remote

import com.dradatro.android.groupsdata.repo.RepositoryContract
import com.dradatro.android.network.base.data.PagingResult
import com.dradatro.android.network.groups.RtNetworkGroupsReactive
import com.dradatro.android.network.groups.data.error.NoConnectionError
import com.dradatro.android.network.groups.data.error.OtherCommunicationError
import com.dradatro.android.network.groups.data.group.GroupPagination
import com.dradatro.android.network.groups.data.inviteableUser.InviteableUserFilter
import com.dradatro.android.network.groups.data.inviteableUser.InviteableUserIncludes
import com.dradatro.android.network.groups.data.member.MemberFilter
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.network.groups.domain.MemberList
import com.dradatro.android.network.groups.domain.UserForInvite
import com.dradatro.android.pagination.number.NumberPaginationHandler
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver

import io.reactivex.Completable
import io.reactivex.Single

import java.util.GregorianCalendar
import java.util.TimeZone

class MemberRepository(
        connectionStateMonitor: ConnectionStateMonitor,
        private val userId: String,
) : RepositoryContract.MemberRepository {

    /**
     * The monitor is kept only through its ConnectivityReceiver side, for the isConnected checks
     * at the start of each method.
     */
    private val connectivityReceiver: ConnectivityReceiver = connectionStateMonitor

    companion object {
        /**
         * getMembersPaginated compares its roles against this list by content (==), so any list
         * holding exactly "member" gets the name-only sort order.
         */
        val memberRoles: ArrayList<String> = arrayListOf("member")


        // Loads the group from the network unless coverUrl is already set
        private fun Group.getEventGroupMember(): Single<Group> {
            // Deferred so the cover URL check runs at subscription time, after any earlier
            // setCoverUrl, for example from joinGroup.
            return Single.defer {
                if (this.getCoverUrl() != null) {
                    Single.just(this)
                } else {
                    // showGroup yields a group paired with a second value, and only the group half
                    // is passed on.
                    RtNetworkGroupsReactive.showGroup(getId())
                            .map { it.first }
                }
            }
        }

    }

    override fun inviteUser(user: UserForInvite, group: Group, currentUserId: String): Completable {
        // This check runs once, when the method is called, so a Completable kept and subscribed
        // later does not re-check connectivity.
        if (!connectivityReceiver.isConnected()) return Completable.error(NoConnectionError())
        return RtNetworkGroupsReactive.inviteUserToGroup(currentUserId, group.getId(), user.userId)
    }

    override fun getMembersPaginated(
            group: Group,
            userNumber: Int,
            callback: NumberPaginationHandler.Callback<GroupMember>,
            roles: ArrayList<String>,
    ): Single<MemberList> {
        if (!connectivityReceiver.isConnected())
            return Single.error(NoConnectionError())

        // Pages hold 50 members, and userNumber is passed straight through as the page number, so
        // getPreviewMembers' 1 requests the first 50.
        val pagination = GroupPagination(pageSize = 50, pageNumber = userNumber)

        val filter = MemberFilter(roles)

        // This produces "user,user.avatar", so each member comes with its user and that user's
        // avatar.
        val include = arrayOf("user", "user.avatar").joinToString(",")

        // For example, roles ["member"] sorts by "first_name,last_name", while ["admin","member"]
        // or an empty list sorts by "roles,first_name,last_name".
        val sort = if (filter.roles == memberRoles) {
            arrayOf("first_name", "last_name").joinToString(",")
        } else {
            arrayOf("roles", "first_name", "last_name").joinToString(",")
        }
        return RtNetworkGroupsReactive.getGroupMembers(
                groupId = group.getId(),
                pagination = pagination,
                filter = filter,
                include = include,
                sort = sort,
        ).map {
            // The callback runs as a side effect on each successful emission and also receives
            // nextPageUrl. Errors skip it, because its onError is never called here.
            val memberList = MemberList(it.data.memberList, it.data.overallMemberCount)
            callback.onSuccess(PagingResult(memberList.memberList, memberList.overallMemberCount, it.nextPageUrl))
            memberList
        }

    }

    /**
     * The first page of the group's members of the given roles, requested as getMembersPaginated
     * requests it, without a pagination callback.
     */
    override fun getPreviewMembers(group: Group, roles: ArrayList<String>): Single<MemberList> {
        // The callback is a no-op, so only the returned MemberList carries the result.
        return getMembersPaginated(group, 1, object : NumberPaginationHandler.Callback<GroupMember> {
            override fun onSuccess(result: PagingResult<GroupMember>) {}
            override fun onError(error: Any) {}
        }, roles)
    }

    override fun removeMember(group: Group, member: GroupMember): Completable {
        if (!connectivityReceiver.isConnected()) return Completable.error(NoConnectionError())
        // The member's id is passed where leaveGroup in leaveGroup below receives the cover URL.
        return RtNetworkGroupsReactive.leaveGroup(group.getId(), member.id)
    }

    override fun joinGroup(group: Group): Single<Group> {
        if (!connectivityReceiver.isConnected())
            return Single.error(NoConnectionError())
        // This is the default zone's UTC offset in milliseconds at the current instant, including
        // daylight saving. For example, UTC+2 gives 7200000.
        val timezoneOffSet = TimeZone.getDefault().getOffset(GregorianCalendar().timeInMillis)
        val joingroup = RtNetworkGroupsReactive.joinGroup(timezoneOffSet.toLong(), userId, groupId = group.getId())
        return joingroup.map {
            // The caller's Group instance is mutated with the returned value as its cover URL and
            // then emitted, so other holders of that object see the change.
            group.setCoverUrl(it)
            group
        }
    }

    override fun getInviteableUsers(page: Int, userId: String, groupId: String): Single<List<UserForInvite>> {
        if (!connectivityReceiver.isConnected())
            return Single.error(NoConnectionError())

        return RtNetworkGroupsReactive.getInviteableUsers(
                userId,
                groupId,
                GroupPagination(pageNumber = page, pageSize = 50),
                InviteableUserFilter().apply { type = "followers" },
                InviteableUserIncludes.INCLUDE_USER_AND_AVATAR)
    }

    override fun leaveGroup(group: Group): Completable {
        if (!connectivityReceiver.isConnected())
            return Completable.error(NoConnectionError())

        // If the cover URL is still null after the optional fetch, the Completable fails with
        // OtherCommunicationError, and leaveGroup is never called.
        return group.getEventGroupMember().flatMapCompletable {
            it.getCoverUrl()?.let { avatarUrl ->
                RtNetworkGroupsReactive.leaveGroup(it.getId(), avatarUrl)
            } ?: Completable.error(OtherCommunicationError())
        }
    }

}
