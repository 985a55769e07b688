/*
 * Loads the AR community member's profile and their AR groups from the network. loadARUserInfo
 * first fetches the user's AR info, then the user's community group. It then turns the two into a
 * Crew, Member or None profile through buildProfileInfo. Cancellation passes through unchanged,
 * and other failures are wrapped in ARUserInfoError. loadARGroups builds a joined-groups request
 * from fixed filter, pagination and field values.
 */
package com.dradatro.android.adidascommunity.info

import android.text.TextUtils
import com.dradatro.android.network.arexternals.RtNetworkARExternals
import com.dradatro.android.network.arexternals.domain.ARUserInfo
import com.dradatro.android.network.arexternals.domain.ARUserProfileError
import com.dradatro.android.network.arexternals.domain.ARUserProfileErrorType
import com.dradatro.android.network.base.data.PagingResult
import com.dradatro.android.network.groups.RtNetworkGroupsReactive
import com.dradatro.android.network.groups.RtNetworkGroupsReactiveInternal
import com.dradatro.android.network.groups.data.group.GroupFilter
import com.dradatro.android.network.groups.data.group.GroupPagination
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.Single
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx2.await

/**
 * The user id and access token defaults are read from UserServiceLocator once, when the interactor
 * is constructed. They are not read again on each call.
 */
class ARProfileInfoInteractor(
        val userId: String = UserServiceLocator.getUser().id().toString(),
        val accessToken: String = UserServiceLocator.getUser().accessToken(),
        val groupsReactive: RtNetworkGroupsReactive =  RtNetworkGroupsReactive,
        val arExternals: RtNetworkARExternals = RtNetworkARExternals,
) : ARProfileInfoContract.Interactor {

    /**
     * Wraps any non-cancellation failure so callers can catch one type; the underlying cause stays
     * in exception.
     */
    data class ARUserInfoError(val exception: Throwable) : Throwable()

    override suspend fun loadARUserInfo(): ARProfileInfo {
        val result = try {
            arExternals.getARUserInfoV2(accessToken, "community_member")
        } catch (exception: Throwable) {
            // Being outside AR is a normal outcome, not an error, so it maps to
            // ARProfileInfo.None.
            if (exception is ARUserProfileError && exception.errorType == ARUserProfileErrorType.NOT_PART_OF_AR) {
                return ARProfileInfo.None
            } else {
                // CancellationException is rethrown as-is so coroutine cancellation still
                // propagates. Wrapping it would turn cancellation into an ordinary failure.
                throw if (exception is CancellationException) exception else ARUserInfoError(exception)
            }
        }

        return try {

            // If communityGroupId is null, the whole chain yields null and no group request is
            // made.
            val group = result.communityGroupId
                    ?.run { groupsReactive.getGroup(this, "").j { it.result } }
                    ?.await()

            // A missing group makes this throw IllegalStateException. The catch below then wraps
            // it in ARUserInfoError.
            checkNotNull(group) { "group could not be parsed" }

            buildProfileInfo(result, ARHomeCommunity(group.id, group.avatarUrl, group.name))
        } catch (exception: Throwable) {
            throw if (exception is CancellationException) exception else ARUserInfoError(exception)
        }
    }

    // Captains and coaches are shown as crew, everyone else by their badge level
    fun buildProfileInfo(result: ARUserInfo, community: ARHomeCommunity): ARProfileInfo =
            with(result) {
                // The role match is exact and case-sensitive, so "Captain" falls into the member
                // branch.
                when (result.role) {
                    "captain", "coach" -> {
                        // If title is null, the role string is used as the crew name, e.g.
                        // "coach".
                        val name = title ?: result.role

                        ARProfileInfo.Crew(name, community, ARUserARStatistics(distance, runs, credits))
                    }
                    else -> {
                        // Matches level against enum names ignoring case, e.g. "gold" gives GOLD.
                        // A null or unknown level, e.g. "platinum", gives STARTER.
                        val badge = ARProfileInfoContract.Statistics.Level.values()
                                .firstOrNull { it.name.equals(this.level, true) } ?: ARProfileInfoContract.Statistics.Level.STARTER

                        ARProfileInfo.Member(badge, community, ARUserARStatistics(distance, runs, credits))
                    }
                }
            }

    /**
     * Uses RtNetworkGroupsReactiveInternal directly rather than the groupsReactive constructor
     * parameter, so swapping that parameter does not change this call.
     */
    override fun loadARGroups(): Single<PagingResult<Group>> {
        val groupFilter = GroupFilter(groupName = "adidas_runners_group")
        val groupPagination = GroupPagination(1, 100)
        // Joins the fields into the single value "current_group_member,group_avatar,group_logo".
        val groupFields = TextUtils.join(",", arrayOf("current_group_member", "group_avatar", "group_logo"))

        return RtNetworkGroupsReactiveInternal.Companion.getInstance().endpoint
                .getJoinedGroupsV1(userId,
                        groupFilter.toMap(),
                        groupPagination.toMap(),
                        groupFields,
                        "name")
                .j { it.result }
    }
}
