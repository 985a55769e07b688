/*
 * Pages the current user's incoming follow requests. The first page asks SocialNetworkRepo for 50
 * inbound PENDING connections, and later pages follow the returned next URL. Every page is
 * recorded in FollowersSync under one fixed own-user key, and each user is wrapped in a
 * PendingRequest. Loading the first page also stores its overall count as the seen request count.
 */
package com.dradatro.android.followers.connections.usecases

import com.dradatro.android.followers.data.SocialConnectionStatus
import com.dradatro.android.followers.data.SocialUserDirection
import com.dradatro.android.followers.repo.FollowersSync
import com.dradatro.android.followers.repo.SocialNetworkRepo
import com.dradatro.android.followers.requestcount.usecases.StoreSeenFollowRequestCountUseCase
import com.dradatro.android.pagination.DataSource
import com.dradatro.android.pagination.data.Item
import com.dradatro.android.pagination.data.Page

internal class FetchPendingRequestsUseCase(
    private val socialNetworkRepo: SocialNetworkRepo,
    private val followersSync: FollowersSync
) : DataSource.PaginatedDataSource<PendingRequest> {
    private val direction = SocialUserDirection.INBOUND
    private val storeSeenFollowRequestCountUseCase = StoreSeenFollowRequestCountUseCase()

    /**
     * The key combines INBOUND with PENDING, unlike the FOLLOWING status used for own lists in
     * FetchConnectionsUseCase.
     */
    private val followersSyncKeyProvider = object : FollowersSync.KeyProvider.OwnUser {
            override fun getDirection() = direction
            override fun getStatus() = SocialConnectionStatus.PENDING
        }

    override fun createPlaceholder(position: Int) = Item.Placeholder(position)
    override suspend fun loadNextPage(nextPage: String): Page<PendingRequest> {
        // The URL comes from the nextPageUrl of the previous Page, and the users are appended
        // through addUsers instead of being replaced.
        return socialNetworkRepo.getConnections(nextPage)
            .also { usersPage ->
                followersSync.addUsers(followersSyncKeyProvider, usersPage)
            }.let { usersPage ->
                Page(
                    nextPageUrl = usersPage.nextUrl,
                    overallCount = usersPage.overallCount,
                    list = usersPage.users.map { PendingRequest(it) }
                )
            }
    }

    override suspend fun loadFirstPage(): Page<PendingRequest> {
        return socialNetworkRepo.getConnections(direction, 50, SocialConnectionStatus.PENDING)
            .also { usersPage ->
                followersSync.setUsers(followersSyncKeyProvider, usersPage)
                // The server's overall total is stored, not the page size: with 120 pending
                // requests and 50 returned, 120 is stored.
                storeSeenFollowRequestCountUseCase.store(usersPage.overallCount)
            }.let { usersPage ->
                Page(
                    nextPageUrl = usersPage.nextUrl,
                    overallCount = usersPage.overallCount,
                    list = usersPage.users.map { PendingRequest(it) }
                )
            }
    }

}
