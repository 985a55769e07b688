/*
 * Declares the source of an event's participant listing: given a page size, it returns a
 * ParticipantsListing of MemberListAndGroup items.
 */
package com.dradatro.android.adidascommunity.participants.repo;

import com.dradatro.android.adidascommunity.participants.paging.ParticipantsListing;
import com.dradatro.android.network.groups.domain.MemberListAndGroup;

public interface CommunityEventParticipantsRepo {
    ParticipantsListing<MemberListAndGroup> getParticipants(int pageSize);
}
