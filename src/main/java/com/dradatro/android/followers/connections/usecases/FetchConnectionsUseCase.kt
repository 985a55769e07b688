/*
 * Serves one user's FOLLOWING connections in a given direction as pages for the pagination
 * library. The first page is requested from SocialNetworkRepo with a size of 50. Later pages are
 * fetched by the next URL that the previous page returned. Each fetched page is also given to
 * FollowersSync under a key chosen once at construction. The repo's page is then reshaped into a
 * Page holding the next URL, the overall count and the users.
 */
package com.dradatro.android.followers.connections.usecases

import com.dradatro.android.followers.connectionscount.usecases.StoreFollowersCountUseCase
import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.followers.data.SocialUser
import com.dradatro.android.followers.data.SocialUserDirection
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.repo.SocialNetworkRepo
import com.dradatro.android.pagination.DataSource
import com.dradatro.android.pagination.data.Item
import com.dradatro.android.pagination.data.Page

class FetchConnectionsUseCase(
    private val socialNetworkRepo: SocialNetworkRepo,
    private val direction: SocialUserDirection,
    private val ownUserGuid: String,
    private val userGuid: String?,
    private val followersSync: FollowersSync
): DataSource.PaginatedDataSource<SocialUser> {

    private val storeFollowersCountUseCase = StoreFollowersCountUseCase()

    // Own connections are keyed by direction and status, other users' by direction and guid
    private val followersSyncKeyProvider = if (ownUserGuid == userGuid) {
        object : FollowersSync.KeyProvider.OwnUser {
            override fun getDirection() = direction
            override fun getStatus() = SocialConnectionStatus.FOLLOWING
        }
    } else {
        object : FollowersSync.KeyProvider.Other {
            /**
             * The key is the direction's string form followed by the guid, and a null userGuid
             * appends the text null.
             */
            override val key get() = direction.toString() + userGuid
        }
    }

    override fun createPlaceholder(position: Int) = Item.Placeholder(position)

    override suspend fun loadNextPage(nextPage: String): Page<SocialUser> {
        // Follow-up pages go to followersSync.addUsers, while loadFirstPage uses setUsers for the
        // same key.
        return socialNetworkRepo.getConnections(nextPage)
            .also { usersPage ->
                followersSync.addUsers(followersSyncKeyProvider, usersPage)
            }.let { usersPage ->
                Page(
                    nextPageUrl = usersPage.nextUrl,
                    overallCount = usersPage.overallCount,
                    list = usersPage.users
                )
            }
    }

    override suspend fun loadFirstPage(): Page<SocialUser> {
        return socialNetworkRepo.getConnections(direction, 50, SocialConnectionStatus.FOLLOWING)
            .also { usersPage ->
                followersSync.setUsers(followersSyncKeyProvider, usersPage)
                // Only the current user's own inbound list stores its overall count, so another
                // user's inbound list or the user's own outbound list leaves the stored count
                // unchanged.
                if (direction == SocialUserDirection.INBOUND && ownUserGuid == userGuid) {
                    storeFollowersCountUseCase.storeCount(usersPage.overallCount)
                }
            }.let { usersPage ->
                Page(
                    nextPageUrl = usersPage.nextUrl,
                    overallCount = usersPage.overallCount,
                    list = usersPage.users
                )
            }
    }
}
