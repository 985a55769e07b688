/*
 * Exposes group and membership requests as static calls that delegate to the service from
 * RtNetworkGroupsInternal.getInstance() and turn wire responses into domain objects. The
 * suspending methods run the request and the conversion in two separate try blocks. Any exception
 * from either is rethrown as the result of ErrorMapper.mapThrowableToGroupErrorClass, including
 * the IllegalArgumentException from requireNotNull on a null argument. The three listing methods
 * instead return a Retrofit Call adapted by wrapCall, so the caller executes or enqueues it and
 * gets mapped results; their failures are not passed through ErrorMapper here. Filters and
 * pagination are flattened with toMap before they reach the service.
 */
package com.dradatro.android.network.groups

import com.dradatro.android.network.base.data.PagingResult
import com.dradatro.android.network.base.data.SinglePagingResult
import com.dradatro.android.network.base.util.wrapCall
import com.dradatro.android.network.groups.data.error.ErrorMapper
import com.dradatro.android.network.groups.data.group.GroupFilter
import com.dradatro.android.network.groups.data.group.GroupPagination
import com.dradatro.android.network.groups.data.group.toDomainObject
import com.dradatro.android.network.groups.data.group.toDomainObjectWithStatistics
import com.dradatro.android.network.groups.data.group.toInvitationDomainObject
import com.dradatro.android.network.groups.data.member.MemberFilter
import com.dradatro.android.network.groups.data.member.generateNewMemberStructure
import com.dradatro.android.network.groups.data.member.toDomainObject
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.MemberListAndGroup
import java.io.Serializable
import retrofit2.Call
import retrofit2.Response

object RtNetworkGroups {

    /**
     * A null url fails requireNotNull inside the try, so callers get the mapped group error rather
     * than a bare IllegalArgumentException.
     */
    @JvmStatic
    suspend fun getGroupMembersFromUrl(url: String?): SinglePagingResult<MemberListAndGroup> {
        val response = try {
            RtNetworkGroupsInternal.getInstance().getGroupMembersFromUrl(requireNotNull(url))
        } catch (e: Exception) {
            throw ErrorMapper.mapThrowableToGroupErrorClass(e)
        }
        return try {
            response.toDomainObject()
        } catch (e: Exception) {
            throw ErrorMapper.mapThrowableToGroupErrorClass(e)
        }
    }

    @JvmStatic
    suspend fun getGroupMembersV1(groupId: String?, pagination: GroupPagination, filter: MemberFilter, sort: String?, include: String?): SinglePagingResult<MemberListAndGroup> {
        val response = try {
            // Pagination and filter go to the service as maps, while sort and include stay
            // nullable.
            RtNetworkGroupsInternal.getInstance().getGroupMembersV1(requireNotNull(groupId), pagination.toMap(), filter.toMap(), sort, include)
        } catch (e: Exception) {
            throw ErrorMapper.mapThrowableToGroupErrorClass(e)
        }
        return try {
            response.toDomainObject()
        } catch (e: Exception) {
            throw ErrorMapper.mapThrowableToGroupErrorClass(e)
        }
    }

    @JvmStatic
    fun getJoinedGroupsV1(userId: String, filter: GroupFilter, pagination: GroupPagination, sort: String?): Call<PagingResult<Group>?> {
        val service = RtNetworkGroupsInternal.getInstance()
        // The last argument is always "name" for joined and suggested groups. The safe call makes
        // the mapped result null when the response body is null.
        return service.getJoinedGroupsV1(userId, pagination.toMap(), filter.toMap(), sort, "name")
            .wrapCall { it?.toDomainObject() }
    }

    @JvmStatic
    fun getSuggestedGroupsV1(filter: GroupFilter, pagination: GroupPagination, sort: String?): Call<PagingResult<Group>?> {
        val service = RtNetworkGroupsInternal.getInstance()
        return service.getSuggestedGroupsV1(pagination.toMap(), filter.toMap(), sort, "name")
            .wrapCall { it?.toDomainObject() }
    }

    @JvmStatic
    fun getGroupInvitationsV1(userId: String, pagination: GroupPagination, include: String?): Call<PagingResult<Group>?>? {
        // Invitations are converted with toInvitationDomainObject instead of the plain group
        // mapper.
        return RtNetworkGroupsInternal.getInstance().getGroupInvitationsV1(userId, pagination.toMap(), include)
            .wrapCall { it?.toInvitationDomainObject() }
    }

    /**
     * This returns the raw Response, and a Retrofit suspend call returning Response does not throw
     * on an HTTP error status. Only transport and null-argument failures are mapped, so callers
     * must check the status themselves.
     */
    suspend fun reactToInvitationV1(invitationOwnerId: String?, groupId: String?, reaction: String?): Response<Unit> {
        return try {
            val service = RtNetworkGroupsInternal.getInstance()
            service.reactToInvitationV1(requireNotNull(invitationOwnerId), requireNotNull(groupId), reaction)
        } catch (e: Exception) {
            throw ErrorMapper.mapThrowableToGroupErrorClass(e)
        }
    }

    suspend fun showGroupV1(groupId: String?, sort: String?): Serializable {
        val response = try {
            val service = RtNetworkGroupsInternal.getInstance()
            service.showGroupV1(requireNotNull(groupId), sort)

        } catch (e: Exception) {
            throw ErrorMapper.mapThrowableToGroupErrorClass(e)
        }
        return try {
            // The group is converted with its statistics, and the result is exposed only as
            // Serializable.
            response.toDomainObjectWithStatistics()
        } catch (e: Exception) {
            throw ErrorMapper.mapThrowableToGroupErrorClass(e)
        }
    }

    suspend fun joinGroupV1(ownerId: Long, groupId: String?, version: String?): SinglePagingResult<MemberListAndGroup> {
        val response = try {
            val service = RtNetworkGroupsInternal.getInstance()
            // Both groupId and version must be non-null. After requireNotNull, groupId is
            // smart-cast, so generateNewMemberStructure receives the checked value.
            service.joinGroupV1(requireNotNull(groupId), ownerId, generateNewMemberStructure(requireNotNull(version), groupId))
        } catch (e: Exception) {
            throw ErrorMapper.mapThrowableToGroupErrorClass(e)
        }
        return try {
            response.toDomainObject()
        } catch (e: Exception) {
            throw ErrorMapper.mapThrowableToGroupErrorClass(e)
        }
    }

    suspend fun leaveGroupV1(userId: String?, groupId: String?) {
        try {
            val service = RtNetworkGroupsInternal.getInstance()
            // Any value returned by the service is discarded; success is signalled only by not
            // throwing.
            service.leaveGroupV1(requireNotNull(userId), requireNotNull(groupId))
        } catch (e: Exception) {
            throw ErrorMapper.mapThrowableToGroupErrorClass(e)
        }
    }

}
