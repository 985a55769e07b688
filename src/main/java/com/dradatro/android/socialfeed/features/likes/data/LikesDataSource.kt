/*
 * Pages the users who liked one run session into the Paging library, keyed by a cursor string the
 * server returns. loadInitial fetches by session id, and loadAfter fetches each later page by the
 * previous page's cursor; both map each like to a SocialUser on the IO dispatcher. Each page is
 * also reported to pagingCallback with the total count and whether a further cursor exists.
 */
package com.dradatro.android.socialfeed.features.likes.data

import androidx.paging.PageKeyedDataSource
import com.dradatro.android.socialfeed.features.likes.view.PagingCallback
import com.dradatro.android.socialfeed.presentation.data.SocialUser
import com.dradatro.android.socialfeed.usecase.likes.FetchLikesOfRunSessionAdditionalPageUseCase
import com.dradatro.android.socialfeed.usecase.likes.FetchLikesOfRunSessionUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LikesDataSource(
    val pageSize: Int,
    val runSessionId : String,
    val pagingCallback: PagingCallback,
    val fetchLikesUseCase: FetchLikesOfRunSessionUseCase = FetchLikesOfRunSessionUseCase(),
    val fetchAdditionalPageUseCase: FetchLikesOfRunSessionAdditionalPageUseCase = FetchLikesOfRunSessionAdditionalPageUseCase()) : PageKeyedDataSource<String, SocialUser>() {

    /**
     * Left empty because loadInitial gives a null previous key, so the pager has no earlier page
     * to ask for.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, SocialUser>) {
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, SocialUser>) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val likesPage = fetchLikesUseCase(runSessionId)

                // The next cursor doubles as the next page key; null marks this as the last page.
                val additionalPageAPIUrl = likesPage.pagination.nextCursor
                val socialUsers = likesPage.likes.map { like ->
                    SocialUser(
                        like.user.guid,
                        like.user.firstName,
                        like.user.lastName,
                        like.user.avatarUrl)}

                // A null previous key: the list starts at the first like, with
                // nothing before it.
                callback.onResult(socialUsers, null, additionalPageAPIUrl)
                // Called after onResult; e.g. totalCount 42 with a null cursor reports 42 likes
                // and no more pages.
                pagingCallback.onPageLoaded(likesPage.totalCount, additionalPageAPIUrl != null)
            }
            catch (e : Exception) {
                // If the fetch or mapping throws, onResult is skipped and the error goes only to
                // pagingCallback.
                pagingCallback.onError(e)
            }
        }
    }


    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, SocialUser>) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // params.key is the cursor handed out by the previous page's onResult.
                val likesPage = fetchAdditionalPageUseCase(params.key)
                val additionalPageAPIUrl = likesPage.pagination.nextCursor
                val socialUsers = likesPage.likes.map { like ->
                    SocialUser(
                        like.user.guid,
                        like.user.firstName,
                        like.user.lastName,
                        like.user.avatarUrl)}
                // This call only appends, so it takes the next cursor alone; null stops further
                // loads.
                callback.onResult(socialUsers, additionalPageAPIUrl)
                pagingCallback.onPageLoaded(likesPage.totalCount, additionalPageAPIUrl != null)
            }
            catch (e : Throwable) {
                pagingCallback.onError(e)
            }
        }
    }
}
