/*
 * Abstract event repository that passes all four constructor arguments straight to
 * BaseEventRepository. It adds two operations each subclass must supply: fetching one event group
 * by id as an RxJava Single, and setting an owner id.
 */
package com.dradatro.android.adidascommunity.repo;

import android.app.Application;

import com.dradatro.android.events.repository.BaseEventRepository;
import com.dradatro.android.events.repository.remote.EventRemoteRepository;
import com.dradatro.android.events.repository.remote.GroupStatisticsDataSource;
import com.dradatro.android.network.events.domain.EventGroup;

import io.reactivex.Single;

public abstract class EventRepoCardio extends BaseEventRepository {
    public EventRepoCardio(Application application, String userId, EventRemoteRepository eventRemoteRepository, GroupStatisticsDataSource groupStatisticsDataSource) {
        super(application, userId, eventRemoteRepository, groupStatisticsDataSource);
    }

    public abstract Single<EventGroup> getEventGroup(String groupId);

    public abstract void setOwnerId(String ownerId);
}
