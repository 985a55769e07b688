/*
 * Turns the group service's raw calls into RxJava Singles and Completables that carry domain
 * objects. Most methods build the request body or query maps from their arguments and convert the
 * response structure with SingleMap. They then wrap the result in SingleResumeNext or
 * CompletableResumeNext, so that any failure reaches the subscriber as the error
 * ErrorMapper.mapThrowableToGroupErrorClass returns. The joined, suggested and invitation group
 * lists skip that wrapping and share one fixed page and include string. The avatar upload goes as
 * a multipart request to the photos service.
 */
package com.dradatro.android.network.groups

import com.dradatro.android.network.groups.data.error.ErrorMapper
import com.dradatro.android.network.groups.data.group.GroupFilter
import com.dradatro.android.network.groups.data.group.GroupPagination
import com.dradatro.android.network.groups.data.group.GroupStructure
import com.dradatro.android.network.groups.data.group.getCreateGroupStructure
import com.dradatro.android.network.groups.data.group.getUpdateGroupStructure
import com.dradatro.android.network.groups.data.group.toDomainObject
import com.dradatro.android.network.groups.data.group.toDomainObjectWithStatistics
import com.dradatro.android.network.groups.data.inviteableUser.InviteableUserFilter
import com.dradatro.android.network.groups.data.inviteableUser.InviteableUserStructure
import com.dradatro.android.network.groups.data.inviteableUser.createInvitationStructure
import com.dradatro.android.network.groups.data.inviteableUser.toDomainObject
import com.dradatro.android.network.groups.data.member.MemberFilter
import com.dradatro.android.network.groups.data.member.MemberStructure
import com.dradatro.android.network.groups.data.member.generateNewMemberStructure
import com.dradatro.android.network.groups.data.member.toDomainObject
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.GroupStatistics
import com.dradatro.android.network.groups.domain.UserForInvite
import com.dradatro.android.network.groups.domain.MemberListAndGroup
import com.dradatro.android.network.base.data.SinglePagingResult
import com.dradatro.android.network.groups.domain.GroupType
import com.dradatro.android.network.photos.RtNetworkPhotosInternal
import com.dradatro.android.network.photos.data.groupavatar.GroupAvatar
import com.dradatro.android.network.photos.data.groupavatar.toNetworkObject
import com.dradatro.android.network.photos.jsonApiMediaType
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleResumeNext

/**
 * A stateless singleton: apart from the two private constants, every call goes straight to the
 * internal service instances, so callers can use it from any thread.
 */
object RtNetworkGroupsReactive {

    fun getGroupMembers(groupId: String,
                        pagination: GroupPagination,
                        filter: MemberFilter,
                        sort: String?,
                        include: String?): SingleResumeNext<SinglePagingResult<MemberListAndGroup>> {
        // Pagination and filter are flattened to maps here. sort and include may be null and
        // are passed on unchanged.
        return SingleResumeNext(
                SingleMap(RtNetworkGroupsReactiveInternal.getInstance()
                        .getGroupMembersV1(groupId, pagination.toMap(), filter.toMap(), include = include, sort = sort),
                        Function<MemberStructure, SinglePagingResult<MemberListAndGroup>> { memberStructure -> memberStructure.toDomainObject() }),
                Function<Throwable, Single<SinglePagingResult<MemberListAndGroup>>> {
                    Single.error(ErrorMapper.mapThrowableToGroupErrorClass(it))
                })
    }

    fun createGroup(name: String,
                    description: String,
                    groupType: String?): SingleResumeNext<Group> {
        // Emits the first group in the response's data list, with setPublic(true) applied whatever
        // groupType was given; an empty data list makes first() throw, and that error is mapped
        // through ErrorMapper like a failed request.
        return SingleResumeNext(
                SingleMap(RtNetworkGroupsReactiveInternal.getInstance()
                        .createGroupV1(getCreateGroupStructure(name, description, groupType)),
                        Function<GroupStructure, Group> { it.toDomainObject().data.first().apply { setPublic(true) } }),
                Function<Throwable, Single<Group>> {
                    Single.error(ErrorMapper.mapThrowableToGroupErrorClass(it))
                })
    }

    fun updateGroup(groupId: String,
                    name: String,
                    description: String,
                    groupType: String?): SingleResumeNext<Group> {
        // groupId goes both into the request path and into the update structure, so the two always
        // agree.
        return SingleResumeNext(
                SingleMap(RtNetworkGroupsReactiveInternal.getInstance()
                        .updateGroupV1(groupId, getUpdateGroupStructure(groupId, name, description, groupType)),
                        Function<GroupStructure, Group> { it.toDomainObject().data.first().apply { setPublic(true) } }),
                Function<Throwable, Single<Group>> {
                    Single.error(ErrorMapper.mapThrowableToGroupErrorClass(it))
                })
    }

    fun leaveGroup(groupId: String, memberId: String): CompletableResumeNext {
        // Completes when the internal leave request completes; only the error signal is changed,
        // into the group error class.
        return CompletableResumeNext(
                RtNetworkGroupsReactiveInternal.getInstance().leaveGroupV1(groupId, memberId),
                Function<Throwable, Completable> {
                    Completable.error(ErrorMapper.mapThrowableToGroupErrorClass(it))
                })
    }

    /**
     * A null groupId fails the Completable (through ErrorMapper) without a request.
     */
    fun acceptGroup(userId: String, groupId: String?): CompletableResumeNext {
        return CompletableResumeNext(
                groupId?.let { RtNetworkGroupsReactiveInternal.getInstance().acceptGroupToSV1(userId, it) }
                        ?: Completable.error(IllegalArgumentException("no group terms id")),
                Function<Throwable, Completable> {
                    Completable.error(ErrorMapper.mapThrowableToGroupErrorClass(it))
                })
    }

    fun joinGroup(joinId: Long, userId: String, groupId: String): SingleResumeNext<String> {
        // The internal call takes its arguments in a different order: groupId first, then joinId.
        // Emits the id of the new member; an answer without data fails the Single, and that error
        // also goes through ErrorMapper.
        return SingleResumeNext(
                SingleMap(RtNetworkGroupsReactiveInternal.getInstance()
                        .joinGroupV1(groupId, joinId, generateNewMemberStructure(userId, groupId)),
                        Function<MemberStructure, String> { it.data.first().id }),
                Function<Throwable, Single<String>> {
                    Single.error(ErrorMapper.mapThrowableToGroupErrorClass(it))
                })
    }

    fun reactToInvitation(groupId: String, invitationId: String, performedAction: String): CompletableResumeNext {
        // performedAction is forwarded as given and is not checked here, so an unknown value
        // reaches the service and any rejection comes back through ErrorMapper.
        return CompletableResumeNext(
                RtNetworkGroupsReactiveInternal.getInstance()
                        .reactToInvitationV1(groupId, invitationId, performedAction),
                Function<Throwable, Completable> {
                    Completable.error(ErrorMapper.mapThrowableToGroupErrorClass(it))
                })
    }

    fun inviteUserToGroup(localUserId: String,
                          groupId: String,
                          userIdToInvite: String): CompletableResumeNext {
        // The invitation body holds the inviting local user, the group and the invitee, and
        // groupId is also sent in the request path.
        return CompletableResumeNext(
                RtNetworkGroupsReactiveInternal.getInstance()
                        .inviteUserToGroupV1(groupId, createInvitationStructure(localUserId, groupId, userIdToInvite)),
                Function<Throwable, Completable> {
                    Completable.error(ErrorMapper.mapThrowableToGroupErrorClass(it))
                })
    }

    fun showGroup(groupIdOrSlug: String): SingleResumeNext<Pair<Group, GroupStatistics>> {
        return SingleResumeNext(
                SingleMap(RtNetworkGroupsReactiveInternal.getInstance()
                        .showGroupV1(groupIdOrSlug, "current_group_member"),
                        Function<GroupStructure, Pair<Group, GroupStatistics>> { it.toDomainObjectWithStatistics() }),
                Function<Throwable, Single<Pair<Group, GroupStatistics>>> {
                    Single.error(ErrorMapper.mapThrowableToGroupErrorClass(it))
                })
    }

    fun getInviteableUsers(userId: String,
                           groupId: String,
                           pagination: GroupPagination,
                           filter: InviteableUserFilter,
                           include: String): SingleResumeNext<List<UserForInvite>> {
        // Unlike getGroupMembers, include may not be null here, and the result is a plain list, so
        // no paging information from the response reaches the caller.
        return SingleResumeNext(
                SingleMap(RtNetworkGroupsReactiveInternal.getInstance().getInviteableUsersV1(userId, groupId,
                        pagination.toMap(), filter.toMap(), include),
                        Function<InviteableUserStructure, List<UserForInvite>> { it.toDomainObject() }),
                Function<Throwable, Single<List<UserForInvite>>> {
                    Single.error(ErrorMapper.mapThrowableToGroupErrorClass(it))
                })
    }

    /**
     * The groups of the user, of the given types (filter[type], comma separated wire values).
     */
    fun getGroups(userId: String, types: List<GroupType>): Single<List<Group>> {
        // Not wrapped in SingleResumeNext, so request and parsing errors reach the subscriber
        // unmapped. Only the GROUPS_PAGE page is requested, so groups beyond it are never fetched.
        return RtNetworkGroupsReactiveInternal.getInstance()
                .getJoinedGroupsV1(userId, GROUPS_PAGE.toMap(), typeFilter(types), GROUP_INCLUDES)
                .map { it.toDomainObject().data }
    }

    /**
     * Groups of the given types the user can join (the suggested groups).
     */
    fun getAdidasGroups(userId: String, types: List<GroupType>): Single<List<Group>> {
        // Merges GroupFilter's map, with excludedUserId set to userId, with the type filter; with
        // Kotlin's map plus, the type filter's entry would win if both had the same key.
        val filter = GroupFilter().apply { excludedUserId = userId }.toMap() + typeFilter(types)
        return RtNetworkGroupsReactiveInternal.getInstance()
                .getSuggestedGroupsV1(GROUPS_PAGE.toMap(), filter, GROUP_INCLUDES)
                .map { it.toDomainObject().data }
    }

    /**
     * The groups the user is invited to. The service has this list only as a Call, run here on
     * subscription; an error status becomes an HttpException.
     */
    fun getGroupsWithInvitations(userId: String): Single<List<Group>> {
        return Single.fromCallable {
            // execute() blocks on the thread that subscribes, so callers need to subscribe on a
            // background scheduler. A null Call fails the Single with a NullPointerException
            // through the !! operator.
            val response = RtNetworkGroups.getGroupInvitationsV1(userId, GROUPS_PAGE, "group,inviting_user")!!.execute()
            // HttpException keeps the response, so subscribers can read the status code; this
            // error is not passed through ErrorMapper.
            if (!response.isSuccessful) throw HttpException(response)
            // A successful response with no body or no data yields an empty list instead of an
            // error.
            response.body()?.data ?: emptyList()
        }
    }

    /**
     * Uploads the image at localImagePath as the group's avatar: the "group_avatar" resource as
     * meta.json plus the file, as the photos service takes them.
     */
    fun uploadGroupAvatar(groupId: String, localImagePath: String?): Completable {
        // A null localImagePath throws at call time, before any Completable exists, so the caller
        // gets an exception rather than an onError signal.
        val groupAvatar = GroupAvatar(localImagePath!!, groupId)
        // The "resource" part is the avatar serialized with the photos service's own Gson and sent
        // with jsonApiMediaType as a file named meta.json.
        val meta = MultipartBody.Part.createFormData("resource", "meta.json",
                RtNetworkPhotosInternal.getInstance().getGson().toJson(groupAvatar.toNetworkObject())
                        .toRequestBody(jsonApiMediaType))
        // asRequestBody reads the file only when the request body is written, so the file at
        // localImagePath must still exist when the upload runs; its media type comes from
        // GroupAvatar.contentType.
        val file = MultipartBody.Part.createFormData("file", groupAvatar.file.name,
                groupAvatar.file.asRequestBody(groupAvatar.contentType.toMediaType()))
        // Errors from the upload reach the subscriber as they are, without ErrorMapper.
        return RtNetworkPhotosInternal.getInstance().uploadGroupAvatarV2(groupAvatar.groupId, meta, file)
    }

    /**
     * Shared by getGroups, getAdidasGroups and getGroupsWithInvitations; each of them fetches this
     * one page and nothing more.
     */
    private val GROUPS_PAGE = GroupPagination(1, 50)

    /**
     * Sent as the include argument for the joined and suggested group requests, while the
     * invitation request uses its own include string.
     */
    private const val GROUP_INCLUDES = "group_avatar,group_logo,current_group_member"

    /**
     * An empty list adds no key, so the request is not restricted by type. For two types with wire
     * values v1 and v2, the result is the single entry filter[type] = "v1,v2".
     */
    private fun typeFilter(types: List<GroupType>): Map<String, String> =
            if (types.isEmpty()) emptyMap() else mapOf("filter[type]" to types.joinToString(",") { it.value })
}
