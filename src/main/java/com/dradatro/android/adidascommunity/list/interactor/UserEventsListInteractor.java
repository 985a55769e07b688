/*
 * Supplies the events list for the current user. It overrides getEventListing to ask
 * EventRepoCardio for that user's events, using the id read from UserRepo. Otherwise it behaves
 * like CommunityEventsListInteractor, with its own list key and the same page size of 10.
 */
package com.dradatro.android.adidascommunity.list.interactor;

import android.content.Context;

import com.dradatro.android.adidascommunity.list.CommunityEventsListContract;
import com.dradatro.android.adidascommunity.repo.EventRepoCardio;
import com.dradatro.android.events.list.paging.Listing;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.EventGroup;
import com.dradatro.android.user2.UserRepo;

import io.reactivex.Single;

public final class UserEventsListInteractor extends CommunityEventsListContract.Interactor {
    public final EventRepoCardio eventRepo;
    public final UserRepo userRepo;

    public UserEventsListInteractor(EventRepoCardio eventRepo, UserRepo userRepo, Context context) {
        super(eventRepo, context);
        this.eventRepo = eventRepo;
        this.userRepo = userRepo;
    }

    @Override
    public Listing<Event> getEventListing() {
        // userId is invoked on every call, so the listing uses the id current at that moment; the
        // result is cast to Number and turned into a decimal string, for example 42 becomes "42".
        return this.eventRepo.getUserEventsListing(String.valueOf(((Number) this.userRepo.userId.invoke()).longValue()));
    }

    @Override
    public void clearEventGroup(String groupId) {
        // As in the community interactor, clearing only sets the repository's owner id.
        this.eventRepo.setOwnerId(groupId);
    }

    @Override
    public String getListKey() {
        return "my_ar_profile";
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
