/*
 * Declares the Retrofit interface for the groups service, used from coroutines or through blocking
 * or enqueued calls. Six suspend functions return the decoded body directly and throw on an error
 * status. The two deletions return Response<Unit>, so the caller inspects the status instead.
 * Three list queries return Call objects that do nothing until executed or enqueued. Paging and
 * filtering travel as query maps built by the caller, and a null include, sort, performed-action
 * or language argument is left out of the request.
 */
package com.dradatro.android.network.groups

import com.dradatro.android.network.groups.data.group.GroupStructure
import com.dradatro.android.network.groups.data.groupchallengecontribution.GroupChallengeContributionStructure
import com.dradatro.android.network.groups.data.member.MemberStructure
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface GroupsEndpoint {

    /**
     * Each path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * part of the base URL; a base URL ending in /api/ loses that /api segment for these requests.
     */
    @GET("/groups/v1/groups/{group_id_or_slug}")
    suspend fun showGroupV1(
        @Path("group_id_or_slug") groupIdOrSlug: String,
        @Query("include") include:String?
    ): GroupStructure

    /**
     * Both query maps are appended entry by entry, so a key present in both page and filter is
     * sent twice.
     */
    @GET("/groups/v1/users/{user_id}/groups")
    suspend fun getJoinedGroupListV1(
        @Path("user_id") userId: String,
        @QueryMap page: Map<String, String>,
        @QueryMap filter: Map<String, String>,
        @Query("include") include:String? = null,
        @Query("sort") sort:String? = null
    ): GroupStructure

    @GET("/groups/v1/groups/{group_id}/members")
    suspend fun getGroupMembersV1(
        @Path("group_id") groupId: String,
        @QueryMap page: Map<String, String>,
        @QueryMap filter: Map<String, String>,
        @Query("include") include:String? = null,
        @Query("sort") sort:String? = null
    ): MemberStructure

    @GET
    suspend fun getGroupMembersFromUrl(@Url url:String): MemberStructure

    /**
     * timezone_offset is sent as a plain number, and the member body goes through whatever
     * converter the Retrofit instance was built with.
     */
    @POST("/groups/v1/groups/{group_id}/members")
    suspend fun joinGroupV1(
        @Path("group_id") groupId: String,
        @Query("timezone_offset") timezoneOffset: Long,
        @Body member:MemberStructure
    ): MemberStructure

    /**
     * Returning Response<Unit> means an HTTP error status does not throw; callers must check
     * isSuccessful themselves, and there is no body to decode.
     */
    @DELETE("/groups/v1/groups/{group_id}/members/{member_id}")
    suspend fun leaveGroupV1(
        @Path("group_id") groupId: String,
        @Path("member_id") memberId: String
    ): Response<Unit>

    /**
     * A null language leaves out the Accept-Language header entirely, rather than sending an empty
     * one.
     */
    @GET("/groups/v1/groups/{groupGuid}/challenge_contributions")
    suspend fun getGroupChallengeContribution(
        @Path("groupGuid") groupGuid: String,
        @Query("include") include: String? = null,
        @Header("Accept-Language") language: String? = null
    ): GroupChallengeContributionStructure

    /**
     * Each Call is single-use: execute or enqueue it once, and clone it to retry.
     */
    @GET("/groups/v1/groups")
    fun getSuggestedGroupsV1(
        @QueryMap page: Map<String, String>,
        @QueryMap filter: Map<String, String>,
        @Query("include") include:String? = null,
        @Query("sort") sort:String? = null): Call<GroupStructure>

    @GET("/groups/v1/users/{user_id}/groups")
    fun getJoinedGroupsV1(
        @Path("user_id") userId: String,
        @QueryMap page: Map<String, String>,
        @QueryMap filter: Map<String, String>,
        @Query("include") include:String? = null,
        @Query("sort") sort:String? = null): Call<GroupStructure>

    /**
     * This method takes no page map, so only the filter entries and include go into the query.
     */
    @GET("/groups/v1/users/{user_id}/group_invitations")
    fun getGroupInvitationsV1(
        @Path("user_id") userId: String,
        @QueryMap filter: Map<String, String>,
        @Query("include") include:String? = null
    ): Call<GroupStructure>

    /**
     * Like leaveGroupV1, an error status comes back inside the Response instead of being thrown.
     */
    @DELETE("/groups/v1/groups/{group_id}/invitations/{invitation_id}")
    suspend fun reactToInvitationV1(
        @Path("group_id") groupId: String,
        @Path("invitation_id") invitationId: String,
        @Query("performed-action") performedAction: String? = null): Response<Unit>
}
