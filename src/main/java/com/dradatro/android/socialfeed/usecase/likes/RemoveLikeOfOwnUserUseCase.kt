/*
 * Removes the current user's likes from a Likes object in place and returns the same instance.
 * Entries are split into those kept and those belonging to the user.
 */
package com.dradatro.android.socialfeed.usecase.likes

import com.dradatro.android.socialfeed.model.post.Like
import com.dradatro.android.socialfeed.model.post.Likes
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveLikeOfOwnUserUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val userRepo: UserRepo = UserServiceLocator.userRepo()) {

  suspend operator fun invoke(likes: Likes): Likes = withContext(dispatcher) {
    val oldSize = likes.count
    val newLikes = ArrayList<Like>()
    val userLikes = ArrayList<Like>()
    for (like in likes.likes) {
      if (like.user.id != userRepo.userId()) {
        newLikes.add(like)
      } else {
        userLikes.add(like)
      }
    }
    // The kept size is compared with likes.count, not the list size. With count 3 and all 3
    // entries kept, the object is returned untouched.
    if (newLikes.size == oldSize) {
      return@withContext likes
    }
    likes.likes = ArrayList(newLikes)
    // count drops by exactly one, however many of the user's entries were filtered out.
    likes.count--
    likes.isLikedByCurrentUser = false

    likes
  }
}
