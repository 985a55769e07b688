/*
 * Records a like by the current user in a Likes object without any repository call. It builds a
 * Like from the user repository's profile fields, then changes the given Likes in place and
 * returns that same instance.
 */
package com.dradatro.android.socialfeed.usecase.likes

import com.dradatro.android.socialfeed.model.Links
import com.dradatro.android.socialfeed.model.User
import com.dradatro.android.socialfeed.model.post.Like
import com.dradatro.android.socialfeed.model.post.Likes
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddLikeForOwnUserUseCase(
  private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
  private val userRepo: UserRepo = UserServiceLocator.userRepo()) {

  suspend operator fun invoke(postId: String, likes: Likes): Likes = withContext(dispatcher) {
    val like = Like(postId, User(userRepo.userId(), userRepo.userName(), userRepo.userImageUrl(), userRepo.reducedUserImage(),
        userRepo.heartRateLowerBoundary(), userRepo.heartRateUpperBoundary()), Links())
    // No check for an existing like by this user is made here, so two calls raise count by two and
    // add two entries.
    likes.count++
    likes.isLikedByCurrentUser = true
    // Index 0 puts the new like at the front of the list.
    likes.likes.add(0, like)
    likes
  }
}
