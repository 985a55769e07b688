/*
 * Declares the challenge data operations on top of BaseEventRepository. The constructor hands the
 * application, user id, remote event repository and group statistics source straight to the base
 * class. getChallenges and getParticipantIds take a Kotlin Continuation and return Object, the
 * Java form of suspend functions. The statistics and user status lookups instead return RxJava
 * Single values.
 */
package com.dradatro.android.challenges.repository;

import android.app.Application;

import com.dradatro.android.events.data.UserStatusResponse;
import com.dradatro.android.events.data.statistics.EventStatistics;
import com.dradatro.android.events.repository.BaseEventRepository;
import com.dradatro.android.events.repository.remote.EventRemoteRepository;
import com.dradatro.android.events.repository.remote.GroupStatisticsDataSource;
import com.dradatro.android.network.events.domain.Challenge;
import com.dradatro.android.network.events.domain.Event;

import io.reactivex.Single;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

public abstract class ChallengesRepo extends BaseEventRepository {
    public ChallengesRepo(Application application, String userId, EventRemoteRepository eventRemoteRepository, GroupStatisticsDataSource groupStatisticsDataSource) {
        super(application, userId, eventRemoteRepository, groupStatisticsDataSource);
    }

    /**
     * Suspend form: the list of challenges is delivered through the continuation.
     */
    public abstract Object getChallenges(Continuation<? super List<? extends Challenge>> continuation);

    public abstract Single<EventStatistics> getChallengeStatistics(Event event);

    public abstract Single<UserStatusResponse> getChallengeUserStatus(Challenge challenge);

    /**
     * Suspend form: delivers the set of participant id strings through the continuation.
     */
    public abstract Object getParticipantIds(Continuation<? super Set<String>> continuation);
}
