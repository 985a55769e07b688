/*
 * Join/leave interactor for challenges that adds no condition of its own. Both checks return true
 * for every event, so joining and leaving rest on what BaseEventJoinLeaveInteractor does.
 */
package com.dradatro.android.challenges.detail.model;

import com.dradatro.android.events.event.joinleave.BaseEventJoinLeaveInteractor;
import com.dradatro.android.events.repository.EventRepository;
import com.dradatro.android.network.events.domain.Event;

public final class ChallengesJoinLeaveModel extends BaseEventJoinLeaveInteractor {
    public ChallengesJoinLeaveModel(EventRepository eventRepository) {
        super(eventRepository);
    }

    @Override
    public boolean isJoinEventAllowed(Event event) {
        return true;
    }

    @Override
    public boolean isLeaveEventAllowed(Event event) {
        return true;
    }
}
