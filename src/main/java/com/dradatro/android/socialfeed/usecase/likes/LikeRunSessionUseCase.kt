/*
 * Sends a like for a run session to the appendix repository on behalf of the current user, on the
 * injected dispatcher. Unlike the other like use cases, it changes no local Likes object.
 */
package com.dradatro.android.socialfeed.usecase.likes

import com.dradatro.android.socialfeed.repo.AppendixRepo
import com.dradatro.android.socialfeed.repo.RemoteAppendixRepo
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LikeRunSessionUseCase(
  private val appendixRepo: AppendixRepo = RemoteAppendixRepo(),
  private val userRepo: UserRepo = UserServiceLocator.userRepo(),
  private val dispatcher: CoroutineDispatcher = Dispatchers.Default) {

  suspend operator fun invoke(runSessionId: String) = withContext(dispatcher) {
    // The repository takes the user id as a string, so it is converted with toString().
    appendixRepo.likeRunSession(runSessionId, userRepo.userId().toString())
  }
}
