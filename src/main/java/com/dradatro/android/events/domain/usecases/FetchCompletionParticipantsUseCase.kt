package com.dradatro.android.events.domain.usecases

import com.dradatro.android.challenges.repository.ChallengesRepository
import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.user.EventsUserStatus
import com.dradatro.android.events.domain.entities.user.UserStatus
import com.dradatro.android.events.domain.entities.user.UserStatusResponse
import com.dradatro.android.events.domain.repositories.EventDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCompletionParticipantsUseCase(challengesRepository: ChallengesRepository) {
    private val dataSource: EventDataSource = challengesRepository
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * If userId is not in [users] list then the user is added in first
     * place if the status is completed.
     * Afterwards the user's own status is moved to the top of the list.
     */
    private fun sortParticipants(users: List<UserStatus>, userStatus: UserStatus): ArrayList<UserStatus> {
        val sortedUsers = ArrayList<UserStatus>()

        // The caller's own status is prepended only when it is absent from users and COMPLETED;
        // otherwise it is left out.
        if (users.none { it.userId == userStatus.userId?.toString() }) {
            // If user is not in list then add if it is completed!
            if (userStatus.status == EventsUserStatus.COMPLETED) {
                sortedUsers.add(0, userStatus)
            }
        }


        // With an empty users list, the result holds at most the prepended caller.
        if (users.isNotEmpty()) {
            sortedUsers.addAll(users)

            val userIndex = sortedUsers.indexOfFirst { it.id == userStatus.id }
            // Index 0 is already first and -1 means no match; both keep the order.
            if (userIndex > 0) {
                // Moving the match to the front keeps the other entries in their order.
                sortedUsers.add(0, sortedUsers.removeAt(userIndex))
            }
        }
        return sortedUsers
    }

    /**
     * Only challenges are supported.
     * Returns at most [limit] participants.
     */
    suspend fun fetchCompletionParticipants(event: Event, limit: Int = 3): UserStatusResponse =
        withContext(dispatcher) {
            val response = try {
                // Non-challenge events fail here, before any fetch is made.
                if (event is Challenge) {
                    // get participants up to the limit
                    dataSource.getUserStatuses(event, limit)
                } else {
                    throw EventsError.EventTypeIsNotSupportedError("Use case is supporting only challenges")
                }
            } catch (e: Exception) {
                throw EventsError.fromException(e)
            }

            try {
                val userStatus = event.userStatus
                // Without a userStatus, the order from the response is kept.
                var users: List<UserStatus> = if (userStatus != null) {
                    sortParticipants(response.users, userStatus)
                } else {
                    response.users.toMutableList()
                }

                // Extract top [limit]
                users = if (limit < users.size) {
                    // With limit 3 and 5 users, the first 3 are kept. The copy detaches the result
                    // from the larger list. A negative limit makes subList throw, and that is
                    // rethrown through fromException.
                    users.subList(0, limit).toList()
                } else {
                    users.toList()
                }

                // overallCount is taken from the response as is, so it can exceed the number of
                // returned users.
                UserStatusResponse(users, response.overallCount)
            } catch (e: Exception) {
                throw EventsError.fromException(e)
            }
        }
}
