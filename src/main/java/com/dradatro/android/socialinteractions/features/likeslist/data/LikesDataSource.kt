/*
 * Feeds a paged likes list from a shared data store. Each load launches an IO coroutine that first
 * asks a use case to fetch and store a page for the post or comment picked by config, then reads
 * the stored likes back through SocialInteractionsDataStore and hands them to the paging callback.
 * Post likes and comment likes take parallel branches that differ only in which use cases run and
 * which store entity is read. Pages are keyed by the store's next-link cursor. Every delivery also
 * reports the total count to pagingCallback, and any SocialInteractionsError goes there too.
 */
package com.dradatro.android.socialinteractions.features.likeslist.data

import androidx.paging.PageKeyedDataSource
import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.features.likeslist.view.LikesBottomSheetConfig
import com.dradatro.android.socialinteractions.features.likeslist.view.PagingCallback
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.SocialInteractionsError
import com.dradatro.android.socialinteractions.model.likes.Like
import com.dradatro.android.socialinteractions.usecase.datastore.FetchLikesOfCommentAdditionalPageWithDataStoreUseCase
import com.dradatro.android.socialinteractions.usecase.datastore.FetchLikesOfCommentWithDataStoreUseCase
import com.dradatro.android.socialinteractions.usecase.datastore.FetchPostLikesAdditionalPageWithDataStoreUseCase
import com.dradatro.android.socialinteractions.usecase.datastore.FetchPostLikesWithDataStoreUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LikesDataSource(
    private val config: LikesBottomSheetConfig,
    private val coroutineScope: CoroutineScope,
    private val pagingCallback: PagingCallback
) : PageKeyedDataSource<String, SocialInteractionUser>() {

    /**
     * Each data source builds its own retriever and use cases, so every instance made by the
     * factory starts with fresh helpers while the stored likes are reached through
     * SocialInteractionsDataStore.
     */
    private val entityOwnerRetriever = EntityOwnerRetriever()
    private val fetchPostLikesUseCase = FetchPostLikesWithDataStoreUseCase()
    private val fetchPostLikesAdditionalPageUseCase = FetchPostLikesAdditionalPageWithDataStoreUseCase()
    private val fetchLikesOfCommentUseCase = FetchLikesOfCommentWithDataStoreUseCase()
    private val fetchLikesOfCommentAdditionalPageUseCase = FetchLikesOfCommentAdditionalPageWithDataStoreUseCase()

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, SocialInteractionUser>) {
        // The coroutine runs on Dispatchers.IO within the caller's scope, and the method returns
        // at once; the paging library gets its result later, when callback.onResult is called from
        // inside the coroutine.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                when (config) {
                    is LikesBottomSheetConfig.Likes -> {
                        // params.key is the next cursor handed over by the previous onResult. The
                        // fetch must finish before the store is read, so that the read sees the
                        // newly stored page.
                        fetchPostLikesAdditionalPageUseCase.fetchAndStoreAdditionalPageOfLikes(config.postIdentifier, params.key)
                        // toEntityOwner turns the post identifier into the key the store is looked
                        // up by; the same key is used for the fetch and for the read.
                        SocialInteractionsDataStore.getOrCreateLikeEntity(entityOwnerRetriever.toEntityOwner(config.postIdentifier)).likes.apply {
                            deliverPageResult(callback, likes, count, links.nextUrl)
                        }
                    }
                    is LikesBottomSheetConfig.CommentLikes -> {
                        fetchLikesOfCommentAdditionalPageUseCase.fetchAndStoreCommentLikesPage(config.postIdentifier, config.commentId, params.key)
                        SocialInteractionsDataStore.getOrCreateCommentEntity(entityOwnerRetriever.toEntityOwner(config.postIdentifier))
                            .getCommentLikes(config.commentId)?.apply {
                                deliverPageResult(callback, likes, count, links.nextUrl)
                            }
                    }
                }
            } catch (e: SocialInteractionsError) {
                pagingCallback.onError(e)
            }
        }
    }

    /**
     * Not needed, since loadInitial passes a null previous key, so the paging library never asks
     * for an earlier page.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, SocialInteractionUser>) {
        // No-op
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, SocialInteractionUser>
    ) {
        coroutineScope.launch(Dispatchers.IO) {
            try {
                when (config) {
                    is LikesBottomSheetConfig.Likes -> {
                        // The first page of post likes comes from the plain fetch use case, which
                        // takes no cursor.
                        fetchPostLikesUseCase.fetchAndStoreLikes(config.postIdentifier)
                        SocialInteractionsDataStore.getOrCreateLikeEntity(entityOwnerRetriever.toEntityOwner(config.postIdentifier)).likes.apply {
                            deliverInitialResult(callback, likes, count, links.nextUrl)
                        }
                    }
                    is LikesBottomSheetConfig.CommentLikes -> {
                        // Comment likes are looked up by both the post identifier and the comment
                        // id, in the fetch and again in the store read below.
                        fetchLikesOfCommentUseCase.fetchLikes(postIdentifier = config.postIdentifier, commentId = config.commentId)
                        SocialInteractionsDataStore.getOrCreateCommentEntity(entityOwnerRetriever.toEntityOwner(config.postIdentifier))
                            .getCommentLikes(config.commentId)?.apply {
                                deliverInitialResult(callback, likes, count, links.nextUrl)
                            }
                    }
                }
            } catch (e: SocialInteractionsError) {
                pagingCallback.onError(e)
            }
        }
    }

    /**
     * Reports the first page at position 0 with count as the total, so the list can be sized to
     * count items. For example, 20 likes loaded with a count of 57 leaves room for 37 more items.
     * The previous key is null, and a null nextCursor means loadAfter is never called.
     */
    private fun deliverInitialResult(callback: LoadInitialCallback<String, SocialInteractionUser>, list: List<Like>, count: Int, nextCursor: String?) {
        val socialInteractionUsers = list.map { it.socialInteractionUser }
        callback.onResult(socialInteractionUsers, 0, count, null, nextCursor)
        pagingCallback.onCountChanged(count = count, isInitial = true)
    }

    /**
     * Later pages carry only the next cursor, and a null cursor ends forward loading. The count is
     * reported again, this time with isInitial false.
     */
    private fun deliverPageResult(callback: LoadCallback<String, SocialInteractionUser>, list: List<Like>, count: Int, nextCursor: String?) {
        val socialInteractionUsers = list.map { it.socialInteractionUser }
        callback.onResult(socialInteractionUsers, nextCursor)
        pagingCallback.onCountChanged(count = count, isInitial = false)
    }
}
