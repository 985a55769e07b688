/*
 * Declares the RxJava 2 flavour of the groups API, covering group creation and update, membership,
 * invitations, inviteable users and terms acceptance. Calls that yield data return Single, which
 * emits the decoded structure once or fails. Actions whose reply body is not needed return
 * Completable. The Retrofit instance built for this interface must carry an RxJava 2 call adapter
 * for these return types to work.
 */
package com.dradatro.android.network.groups

import com.dradatro.android.network.groups.data.group.GroupStructure
import com.dradatro.android.network.groups.data.inviteableUser.InviteableUserStructure
import com.dradatro.android.network.groups.data.member.MemberStructure
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface GroupsEndpointReactive {
    
    /**
     * Nothing is sent until the Single is subscribed, and each new subscription sends the request
     * again, so subscribing twice posts the group twice.
     */
    @POST("/groups/v1/groups")
    fun createGroupV1(
        @Body group: GroupStructure
    ): Single<GroupStructure>

    /**
     * group_id in the path selects the group to update, and the body is the serialized
     * GroupStructure.
     */
    @PATCH("/groups/v1/groups/{group_id}")
    fun updateGroupV1(
        @Path("group_id") groupId: String,
        @Body group: GroupStructure
    ): Single<GroupStructure>

    /**
     * Nested under both the user and the group; the page and filter maps are merged into one query
     * string.
     */
    @GET("/groups/v1/users/{user_id}/groups/{group_id}/inviteable_users")
    fun getInviteableUsersV1(
        @Path("user_id") userId: String,
        @Path("group_id") groupId: String,
        @QueryMap page: Map<String, String>,
        @QueryMap filter: Map<String, String>,
        @Query("include") include: String? = null
    ): Single<InviteableUserStructure>

    /**
     * Same path as the Call and suspend versions in GroupsEndpoint; here a non-2xx reply reaches
     * the subscriber as onError with an HttpException.
     */
    @GET("/groups/v1/users/{user_id}/groups")
    fun getJoinedGroupsV1(
        @Path("user_id") userId: String,
        @QueryMap page: Map<String, String>,
        @QueryMap filter: Map<String, String>,
        @Query("include") include:String? = null,
        @Query("sort") sort:String? = null
    ): Single<GroupStructure>

    @GET("/groups/v1/groups/{group_id}/members")
    fun getGroupMembersV1(
        @Path("group_id") groupId: String,
        @QueryMap page: Map<String, String>,
        @QueryMap filter: Map<String, String>,
        @Query("include") include:String? = null,
        @Query("sort") sort:String? = null
    ) : Single<MemberStructure>

    @POST("/groups/v1/groups/{group_id}/members")
    fun joinGroupV1(
        @Path("group_id") groupId: String,
        @Query("timezone_offset") timezoneOffset: Long,
        @Body member:MemberStructure
    ) : Single<MemberStructure>

    @GET("/groups/v1/groups")
    fun getSuggestedGroupsV1(
        @QueryMap page: Map<String, String>,
        @QueryMap filter: Map<String, String>,
        @Query("include") include:String? = null,
        @Query("sort") sort:String? = null
    ) : Single<GroupStructure>

    /**
     * Same collection path as getSuggestedGroupsV1 but with no filter map, so only paging, include
     * and sort entries are sent.
     */
    @GET("/groups/v1/groups")
    fun getARPromotionGroupV1(
        @QueryMap page: Map<String, String>,
        @Query("include") include:String? = null,
        @Query("sort") sort:String? = null
    ) : Single<GroupStructure>

    /**
     * Unlike the suspend counterpart in GroupsEndpoint, include defaults to null here, so callers
     * may leave it out.
     */
    @GET("/groups/v1/groups/{group_id_or_slug}")
    fun showGroupV1(
        @Path("group_id_or_slug") groupIdOrSlug: String,
        @Query("include") include: String? = null
    ) : Single<GroupStructure>

    /**
     * A Completable discards any response body and only signals completion or an error.
     */
    @POST("/groups/v1/groups/{group_id}/invitations")
    fun inviteUserToGroupV1(
        @Path("group_id") groupId: String,
        @Body invitee: InviteableUserStructure
    ): Completable

    @DELETE("/groups/v1/groups/{group_id}/invitations/{invitation_id}")
    fun reactToInvitationV1(
        @Path("group_id") groupId: String,
        @Path("invitation_id") invitationId: String,
        @Query("performed-action") performedAction: String? = null
    ): Completable

    /**
     * Same member deletion as leaveGroupV1 in GroupsEndpoint, but an error status fails the
     * Completable instead of being returned.
     */
    @DELETE("/groups/v1/groups/{group_id}/members/{member_id}")
    fun leaveGroupV1(
        @Path("group_id")groupId:String,
        @Path("member_id")memberId:String
    )
    : Completable

    /**
     * A POST with no body; the two path ids are the only request data this method supplies.
     */
    @POST("/groups/v1/users/{user_id}/group_tos/{group_tos_id}")
    fun acceptGroupToSV1(
        @Path("user_id") userId: String,
        @Path("group_tos_id") groupToSId: String
    ): Completable
}
