/*
 * Removes the participating user from an event's group on the IO dispatcher. It returns the same
 * Event instance, with its eventGroup replaced by a copy: no member id, one fewer member, not
 * participating, and the max-members restriction dropped. Two local checks run before any network
 * call: the group must exist and the user must be participating. The group is then fetched and
 * left. Failures are mapped onto EventsError cases.
 */
package com.dradatro.android.events.domain.usecases

import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.groupsdata.repo.GroupsDataSource
import com.dradatro.android.groupsdata.repo.GroupsRemote
import com.dradatro.android.network.groups.data.error.GroupNotFoundError
import com.dradatro.android.network.groups.data.error.NoConnectionError
import com.dradatro.android.network.groups.data.member.MemberErrorException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LeaveEventUseCase {

    private val groupsDataSource: GroupsDataSource = GroupsRemote()

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend operator fun invoke(event: Event): Event {
        return withContext(dispatcher) {
            try {
                val	eventGroup = event.eventGroup ?: throw EventsError.EventLeaveInvalidEventGroupError
                // A user not marked as participating is rejected locally. Being an EventsError,
                // this error passes through the catch unchanged.
                if (!eventGroup.isParticipating) { throw EventsError.EventLeaveUserIsNoParticipatingError }

                // A group that no longer exists raises GroupNotFoundError here, which the catch
                // reports as the user not participating.
                val group = groupsDataSource.getGroup(eventGroup.groupId)

                val memberId = eventGroup.groupMemberId ?: group.getCoverUrl() ?: throw EventsError.EventLeaveUserIsNoParticipatingError
                groupsDataSource.leave(eventGroup.groupId, memberId)
                // With one member gone the group can no longer be full, so only
                // MAX_MEMBERS_COUNT_REACHED is removed. For example, a list of
                // [MAX_MEMBERS_COUNT_REACHED, R] becomes [R], while other restrictions are kept in
                // order.
                val restrictions = eventGroup.restrictions.filterNot { it == EventGroup.Restriction.MAX_MEMBERS_COUNT_REACHED }
                // Mutates the caller's event in place. The count is decremented locally, so 11
                // becomes 10.
                event.eventGroup =
                    eventGroup.copy(
                        groupMemberId = null,
                        memberCount = eventGroup.memberCount - 1,
                        isParticipating = false,
                        restrictions = restrictions
                    )

                return@withContext event
            } catch (exc: Exception) {
                // A MemberErrorException from fetching or leaving becomes EventLeaveError.
                // EventsError values thrown above are rethrown as they are, and any other
                // exception is wrapped in OtherError.
                throw when (exc) {
                    is NoConnectionError -> {
                        EventsError.NoConnection
                    }
                    is MemberErrorException -> {
                        EventsError.EventLeaveError
                    }
                    is GroupNotFoundError -> {
                        EventsError.EventLeaveUserIsNoParticipatingError
                    }
                    is EventsError -> exc
                    else -> EventsError.OtherError(exc)
                }
            }
        }
    }
}
