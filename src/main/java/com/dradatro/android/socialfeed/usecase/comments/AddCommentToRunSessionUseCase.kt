/*
 * Posts a comment on a run session through the appendix repo, then copies it into the shared feed
 * store so the feed shows it without a refetch. The network call runs first. Only after it returns
 * is the cached RunSession found, its count raised and the new comment added, and then it is
 * written back with updateItem on the store's entry.
 */
package com.dradatro.android.socialfeed.usecase.comments

import com.dradatro.android.socialfeed.model.SocialFeedError
import com.dradatro.android.socialfeed.model.User
import com.dradatro.android.socialfeed.model.post.Comment
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.repo.AppendixRepo
import com.dradatro.android.socialfeed.repo.RemoteAppendixRepo
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddCommentToRunSessionUseCase(
        private val repo: AppendixRepo = RemoteAppendixRepo(),
        private val userRepo: UserRepo = UserServiceLocator.getUserRepo(),
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
        private val store: SocialFeedDataStore = SocialFeedDataStore
)  {
    suspend fun addComment(runSessionId: String, text: String) {
        withContext(dispatcher) {
            val userId = userRepo.id().toString()
            // This runs before the store lookup. If the id is missing from the store below, the
            // comment already exists remotely by the time the error is thrown.
            val createdComment = repo.addCommentOnRunSession(runSessionId, userId, text)
            val entry = store.entry
            val originalElement = entry.items.firstOrNull {it.id == runSessionId } as? RunSession ?: throw SocialFeedError.OtherError(IllegalArgumentException("Couldn't get runSession for provided id ${runSessionId}"))
            originalElement.comments.count += 1
            // Index 0 puts the new comment first. Author fields come from the current user in
            // userRepo, while the text and timestamp come from the server's reply.
            originalElement.comments.commentList.add(0, Comment(User(userRepo.id().toLong(), userRepo.firstName(), userRepo.lastName(), userRepo.avatarUrl(), userRepo.isPremium(), userRepo.profileUrl()), createdComment.text, createdComment.createdAt))
            entry.updateItem(originalElement)
            entry
        }
    }
}
