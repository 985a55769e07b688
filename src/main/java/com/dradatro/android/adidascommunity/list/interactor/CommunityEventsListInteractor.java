/*
 * Supplies the community events list with a fixed list key and a page size of 10. Group loading is
 * delegated to EventRepoCardio. clearEventGroup stores the given id as the repository's owner id.
 */
package com.dradatro.android.adidascommunity.list.interactor;

import android.content.Context;

import com.dradatro.android.adidascommunity.list.CommunityEventsListContract;
import com.dradatro.android.adidascommunity.repo.EventRepoCardio;
import com.dradatro.android.network.events.domain.EventGroup;

import io.reactivex.Single;

public final class CommunityEventsListInteractor extends CommunityEventsListContract.Interactor {
    public final EventRepoCardio eventRepo;

    public CommunityEventsListInteractor(EventRepoCardio eventRepo, Context context) {
        super(eventRepo, context);
        // Also kept with its concrete type so that setOwnerId and getEventGroup can be called on
        // it.
        this.eventRepo = eventRepo;
    }

    @Override
    public void clearEventGroup(String groupId) {
        // Clearing means setting the owner id to groupId; nothing is removed here.
        this.eventRepo.setOwnerId(groupId);
    }

    @Override
    public String getListKey() {
        return "adidas_runners";
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public Single<EventGroup> loadEventGroup(String communityId) {
        return this.eventRepo.getEventGroup(communityId);
    }
}
