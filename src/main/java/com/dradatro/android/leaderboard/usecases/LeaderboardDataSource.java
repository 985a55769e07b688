package com.dradatro.android.leaderboard.usecases;

import com.dradatro.android.leaderboard.usecases.entities.LeaderboardFilter;
import com.dradatro.android.leaderboard.usecases.entities.LeaderboardPaginationParams;
import com.dradatro.android.leaderboard.usecases.entities.RankItemsPage;

import kotlin.coroutines.Continuation;

/**
 * Gets the results of a given leaderboard.
 */
public interface LeaderboardDataSource {

    /**
     * Calls the datasource to retrieve a specific page of items for a given leaderboard.
     *
     * @param leaderboardFilter     the filtering applicable for this leaderboard.
     * @param paginationParams      the parameters to consider when creating the page.
     * @param contextId             the id of the context to which this leaderboard is attached.
     * @param continuation          the continuation.
     * @return                      the {@link RankItemsPage} meeting the criteria passed as parameters.
     */
    Object getLeaderboardPaginated(LeaderboardFilter leaderboardFilter, LeaderboardPaginationParams paginationParams,
                                   String contextId, Continuation<? super RankItemsPage> continuation);

    /**
     * Calls the datasource to retrieve the next page of items for a given leaderboard.
     *
     * @param cursor                the cursor to use for getting the next page.
     * @param continuation          the continuation.
     * @return                      the {@link RankItemsPage} obtained with the cursor.
     */
    Object getLeaderboardNextPage(String cursor, Continuation<? super RankItemsPage> continuation);

}
