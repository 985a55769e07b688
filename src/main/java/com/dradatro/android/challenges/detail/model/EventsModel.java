/*
 * Contract for challenge detail data. It offers RxJava Single lookups for event statistics,
 * completed participants and a promotion, checks on whether to load rank or collaborative progress
 * and whether a status list holds the current user, and mapping of a join failure to another
 * Throwable.
 */
package com.dradatro.android.challenges.detail.model;

import com.dradatro.android.events.data.UserStatusResponse;
import com.dradatro.android.events.data.statistics.EventStatistics;
import com.dradatro.android.network.events.domain.Challenge;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.user.UserStatus;

import io.reactivex.Single;

import java.util.List;

public interface EventsModel {
    boolean containCurrentUser(List<UserStatus> list);

    Single<EventStatistics> getEventStatistic(Event event);

    Throwable getJoinErrors(Throwable throwable);

    Single<UserStatusResponse> getParticipantsCompleted(Challenge challenge);

    Single<Object> getPromotion();

    boolean shouldLoadCollaborativeProgress(Challenge challenge);

    boolean shouldLoadRank(Challenge challenge);
}
