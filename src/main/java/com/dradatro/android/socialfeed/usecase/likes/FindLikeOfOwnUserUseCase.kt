/*
 * Searches a Likes object's list for the entry whose user id matches the current user, running on
 * the injected dispatcher.
 */
package com.dradatro.android.socialfeed.usecase.likes

import com.dradatro.android.socialfeed.model.post.Like
import com.dradatro.android.socialfeed.model.post.Likes
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FindLikeOfOwnUserUseCase(
  private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
  private val userRepo: UserRepo = UserServiceLocator.userRepo()) {

  suspend operator fun invoke(likes: Likes): Like? = withContext(dispatcher) {
    for (like in likes.likes) {
      if (like.user.id == userRepo.userId()) {
        // Returns the first match in list order and ignores any later entries by the same user; an
        // empty list or no match falls through to null.
        return@withContext like
      }
    }
    null
  }
}
