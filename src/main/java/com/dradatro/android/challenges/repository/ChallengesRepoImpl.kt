/*
 * Implements the challenges repository by routing each call to a single source. The challenge list
 * comes from the events data source, statistics and user status come from the two remote
 * repositories, and participant ids come from promoted-challenge settings. The last two
 * constructor dependencies default to a service-locator data source and to settings built from the
 * application.
 */
package com.dradatro.android.challenges.repository

import android.app.Application
import com.dradatro.android.challenges.features.compactview.promoted.PromotedChallengeSettings
import com.dradatro.android.challenges.repository.remote.ChallengesRemoteRepository
import com.dradatro.android.challenges.repository.remote.StatisticsRemoteRepository
import com.dradatro.android.events.data.UserStatusResponse
import com.dradatro.android.events.data.statistics.EventStatistics
import com.dradatro.android.events.repository.EventsDataSource
import com.dradatro.android.network.events.domain.Challenge
import com.dradatro.android.network.events.domain.Event
import io.reactivex.Single

class ChallengesRepoImpl(application: Application,
                         userId: String,
                         val remoteRepository: ChallengesRemoteRepository,
                         val statisticsRemoteRepository: StatisticsRemoteRepository,
                         val eventsDataSource: EventsDataSource = ServiceLocator.getDataSource(application),
                         val promotedChallengeSettings: PromotedChallengeSettings = PromotedChallengeSettings(application)) :
        ChallengesRepo(application, userId, remoteRepository, statisticsRemoteRepository) {

    /**
     * Keeps only the events that are Challenge instances and drops every other event type in the
     * list.
     */
    override suspend fun getChallenges(): List<Challenge> =
        eventsDataSource.getEventsList().filterIsInstance<Challenge>()

    override fun getChallengeStatistics(event: Event): Single<EventStatistics> {
        return statisticsRemoteRepository.getEventStatistics(event)
    }

    /**
     * Returns the challenge ids stored in the promoted-challenge settings, not ids fetched from a
     * remote source.
     */
    override suspend fun getParticipantIds(): Set<String> {
        return promotedChallengeSettings.getChallengeIds()
    }

    override fun getChallengeUserStatus(challenge: Challenge): Single<UserStatusResponse> {
        return remoteRepository.getUserStatus(challenge)
    }
}
