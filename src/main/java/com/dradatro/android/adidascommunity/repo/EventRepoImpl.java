/*
 * Concrete event repository that builds an event group from the inherited groupsRepository and
 * stores an owner id on the inherited event filter.
 */
package com.dradatro.android.adidascommunity.repo;

import android.app.Application;

import com.dradatro.android.events.repository.remote.EventRemoteRepository;
import com.dradatro.android.events.repository.remote.GroupStatisticsDataSource;
import com.dradatro.android.network.events.domain.EventGroup;

import io.reactivex.Single;

import groupmappers.EventGroupTransformer;

public final class EventRepoImpl extends EventRepoCardio {
    public EventRepoImpl(Application application, String userId, EventRemoteRepository eventRemoteRepository, GroupStatisticsDataSource groupStatisticsDataSource) {
        super(application, userId, eventRemoteRepository, groupStatisticsDataSource);
    }

    @Override
    public Single<EventGroup> getEventGroup(String groupId) {
        // The group lookup by id and EventGroupTransformer.INSTANCE together yield the Single of
        // EventGroup returned here.
        return this.groupsRepository.getGroup(groupId).j(EventGroupTransformer.INSTANCE);
    }

    @Override
    public void setOwnerId(String ownerId) {
        // Writes into the filter object from getFilters, so later readers of that filter see this
        // owner id.
        getFilters().eventFilter.setOwnerId(ownerId);
    }
}
