/*
 * Loads leaderboard pages from RtNetworkLeaderboard on the IO dispatcher and converts them with
 * RemoteToDomainMapper. A first page is requested with a filter and pagination parameters, and
 * each later page is requested with the nextPageUrl carried by the previous RankItemsPage. Both
 * calls map failures to LeaderboardError in the same way, so callers only handle that type plus
 * cancellation.
 */
package com.dradatro.android.leaderboard.repo

import com.dradatro.android.leaderboard.usecases.entities.LeaderboardFilter
import com.dradatro.android.leaderboard.usecases.entities.LeaderboardPaginationParams
import com.dradatro.android.leaderboard.usecases.entities.RankItemsPage
import com.dradatro.android.leaderboard.usecases.exceptions.LeaderboardError
import com.dradatro.android.network.leaderboard.RtNetworkLeaderboard
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardIncludedType
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardPagination
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LeaderboardRepo {

    private val network: RtNetworkLeaderboard = RtNetworkLeaderboard
    private val mapper: RemoteToDomainMapper = RemoteToDomainMapper()

    /**
     * Fixed to Dispatchers.IO, so both suspend functions can be called from the main thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    @Throws(LeaderboardError::class)
    suspend fun getLeaderboardNextPage(nextPageUrl: String): RankItemsPage
            = withContext(dispatcher) {
        try {
            network.getNextPage(nextPageUrl)
                .let(mapper::toDomainPage)
        } catch (e: Exception) {
            // Connection and DNS failures become NoConnectionException, so callers can tell
            // offline from other errors; cancellation is rethrown and everything else is wrapped in OtherError.
            when (e) {
                is CancellationException -> throw e
                is ConnectException,
                is UnknownHostException -> throw LeaderboardError.NoConnectionException
                else -> throw LeaderboardError.OtherError(e)
            }
        }
    }

    @Throws(LeaderboardError::class)
    suspend fun getLeaderboardPaginated(
        filter: LeaderboardFilter,
        params: LeaderboardPaginationParams,
        searchTargetName: String?
    ): RankItemsPage =
        withContext(dispatcher) {
            try {
                // Mapping the filter inside the try means any failure while building it is also
                // wrapped as OtherError.
                val networkFilter = mapper.toNetworkFilter(filter)
                // Both branches start at offset 1 with itemRank 0. A user leaderboard is scoped by
                // userId with no country, and any other leaderboard is scoped by the user's
                // country ISO code with no userId.
                val pagination =
                    if (params.isUserLeaderboard)
                        LeaderboardPagination(
                            offset = 1,
                            pageSize = params.pageSize,
                            itemRank = 0,
                            userId = params.userId,
                            countryISOCode = null
                        )
                    else
                        LeaderboardPagination(
                            offset = 1,
                            pageSize = params.pageSize,
                            itemRank = 0,
                            userId = null,
                            countryISOCode = params.userCountryIso
                        )
                // Requests the TARGET included type, with the caller's search name, which may be
                // null, as the target query.
                network.getLeaderboard(
                    leaderboardFilter = networkFilter,
                    pagination = pagination,
                    includedType = LeaderboardIncludedType.TARGET,
                    includedTargetQuery = searchTargetName
                ).let(mapper::toDomainPage)

            } catch (e: Exception) {
                // Catching Exception also catches CancellationException, which must be rethrown
                // unchanged; wrapped as OtherError, a cancelled coroutine would look like a failed
                // request.
                when (e) {
                    is CancellationException -> throw e
                    is ConnectException,
                    is UnknownHostException -> throw LeaderboardError.NoConnectionException
                    else -> throw LeaderboardError.OtherError(e)
                }
            }
        }
}
