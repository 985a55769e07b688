/*
 * Reads and updates an event's participation through its EventGroup, and converts a Group into an
 * EventGroup. An event without a group counts as not participating and ignores participation
 * updates.
 */
package com.dradatro.android.events.data;

import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.EventGroup;
import com.dradatro.android.network.events.domain.GroupTypeRemote;
import com.dradatro.android.network.groups.domain.Group;

import kotlin.collections.EmptyList;

public final class EventExtensionsKt {
    public static final boolean isParticipating(Event event) {
        EventGroup eventGroup = event.getEventGroup();
        return eventGroup != null && eventGroup.isParticipating();
    }

    public static final EventGroup toEventGroup(Group group) {
        // The group's member count fills both count arguments, the type is EVENT_GROUP, and the
        // final list is empty.
        return new EventGroup(group.getId(), group.getName(), group.getDescription(), GroupTypeRemote.EVENT_GROUP, group.getAvatarUrl(), group.getMemberCount(), group.getMemberCount(), group.isJoined(), EmptyList.INSTANCE);
    }

    /**
     * Sets the flag, then moves the member count one step in the flag's direction without looking
     * at the previous flag. For example, 5 members become 6 on true and 4 on false.
     */
    public static final void setParticipation(Event event, boolean participating) {
        EventGroup eventGroup = event.getEventGroup();
        if (eventGroup != null) {
            eventGroup.setParticipating(participating);
            if (participating) {
                eventGroup.setMemberCount(eventGroup.getMemberCount() + 1);
            } else {
                eventGroup.setMemberCount(eventGroup.getMemberCount() - 1);
            }
        }
    }
}
