/*
 * Joins a user to the group attached to an event, running on the IO dispatcher. It returns the
 * same Event instance, with its eventGroup replaced by an updated copy. The member id comes from
 * groupsDataSource.join, and the rest of the copy is derived locally without refetching the group.
 * Data-layer failures are mapped onto EventsError cases. An EventsError thrown inside the block
 * passes through unchanged.
 */
package com.dradatro.android.events.domain.usecases

import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.groupsdata.repo.GroupsDataSource
import com.dradatro.android.groupsdata.repo.GroupsRemote
import com.dradatro.android.network.groups.data.error.GroupNotFoundError
import com.dradatro.android.network.groups.data.error.MemberCountLimitReachedError
import com.dradatro.android.network.groups.data.error.NoConnectionError
import com.dradatro.android.network.groups.data.member.MemberErrorException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JoinEventUseCase {

    /**
     * Built inside the class rather than passed in, so every instance uses its own GroupsRemote.
     */
    private val groupsDataSource: GroupsDataSource = GroupsRemote()

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend operator fun invoke(event: Event, userId: String): Event {
        return withContext(dispatcher) {
            try {
                // An event without a group fails here, before any network call, and the catch
                // below rethrows this error unchanged.
                val eventGroup = event.eventGroup ?: throw EventsError.EventJoinInvalidEventGroupError
                val groupMemberId = groupsDataSource.join(eventGroup.groupId, userId)
                // Mutates the caller's event in place. The member count is incremented locally, so
                // 10 becomes 11, and is not read back from the server.
                event.eventGroup =
                    eventGroup.copy(
                        groupMemberId = groupMemberId,
                        memberCount = eventGroup.memberCount + 1,
                        isParticipating = true
                    )

                return@withContext event
            } catch (exc: Exception) {
                // The order of these branches matters. Specific data-layer errors are matched
                // first, and an EventsError raised in the try block is passed through unchanged. A
                // MemberErrorException is converted using only the first restriction in its error
                // metadata, which is null when the metadata or the list is missing. Anything else
                // becomes OtherError.
                throw when (exc) {
                    is NoConnectionError -> {
                        EventsError.NoConnection
                    }
                    is GroupNotFoundError -> {
                        EventsError.EventJoinError
                    }
                    is MemberCountLimitReachedError -> {
                        // A missing group and a full group both reach the caller as the same
                        // generic EventJoinError.
                        EventsError.EventJoinError
                    }
                    is EventsError -> exc
                    is MemberErrorException ->
                        EventsError.EventJoinRestrictionGroupError(EventGroup.parseRestriction(exc.error.meta?.restrictions?.firstOrNull()))
                    else -> EventsError.OtherError(exc)
                }
            } catch (t: Throwable) {
                // Throwables that are not exceptions are reported as an unsupported operation
                throw EventsError.OtherError(UnsupportedOperationException())
            }
        }
    }
}
