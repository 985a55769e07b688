/*
 * Decides whether a user may join or leave a community event: joining depends on the event group's
 * restrictions and the event's end time, while leaving is allowed in every case.
 */
package com.dradatro.android.adidascommunity.detail.interactor;

import com.dradatro.android.events.event.joinleave.BaseEventJoinLeaveInteractor;
import com.dradatro.android.events.repository.EventRepository;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.EventGroup;

public final class CommunityEventJoinLeaveInteractor extends BaseEventJoinLeaveInteractor {
    public CommunityEventJoinLeaveInteractor(EventRepository repository) {
        super(repository);
    }

    @Override
    public boolean isJoinEventAllowed(Event event) {
        EventGroup eventGroup = event.getEventGroup();
        // An event without a group cannot be joined, and the LEAVE_TIME_OVER restriction also
        // blocks joining.
        if (eventGroup == null || eventGroup.getRestrictions().contains(EventGroup.Restriction.LEAVE_TIME_OVER)) {
            return false;
        }
        EventGroup currentGroup = event.getEventGroup();
        // Joining also needs no EVENT_ALREADY_LINKED_TO_SAMPLE restriction and an end time later
        // than System.currentTimeMillis(), so an event that has already ended cannot be joined.
        return !(currentGroup == null ? null : currentGroup.getRestrictions()).contains(EventGroup.Restriction.EVENT_ALREADY_LINKED_TO_SAMPLE) && event.getEndTime() > System.currentTimeMillis();
    }

    @Override
    public boolean isLeaveEventAllowed(Event event) {
        return true;
    }
}
