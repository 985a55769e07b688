/*
 * Challenge-specific EventsModel that delegates statistics and user-status loading to
 * ChallengesRepo. It decides, from the challenge's type and state, whether collaborative progress
 * or a rank should be loaded. It checks the current user against a participant list through
 * UserRepo, and maps a restriction-group failure to a join error. Promotions are not supported
 * here: the returned Single always fails.
 */
package com.dradatro.android.challenges.detail.model

import com.dradatro.android.appstart.ChallengeParticipantsMapper
import com.dradatro.android.challenges.repository.ChallengesRepo
import com.dradatro.android.events.data.UserStatusResponse
import com.dradatro.android.events.data.isParticipating
import com.dradatro.android.events.data.statistics.EventStatistics
import com.dradatro.android.events.exceptions.JoinRestrictionException
import com.dradatro.android.events.exceptions.RestrictionGroupException
import com.dradatro.android.network.events.domain.Challenge
import com.dradatro.android.network.events.domain.CollaborationChallenge
import com.dradatro.android.network.events.domain.CompetitionChallenge
import com.dradatro.android.network.events.domain.Event
import com.dradatro.android.network.events.domain.user.UserStatus
import com.dradatro.android.user2.UserRepo
import io.reactivex.Single
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleError

class ChallengesModel(
    private val challengesRepo: ChallengesRepo,
    private val userRepo: UserRepo,
) : EventsModel {

    override fun getEventStatistic(event: Event): Single<EventStatistics> =
        challengesRepo.getChallengeStatistics(event)

    /**
     * Only RestrictionGroupException is converted, keeping its restriction; any other error passes
     * through unchanged.
     */
    override fun getJoinErrors(e: Throwable): Throwable {
        if (e is RestrictionGroupException)
            return JoinRestrictionException(e.restriction)
        return e
    }

    override fun getParticipantsCompleted(challenge: Challenge): Single<UserStatusResponse> =
        challengesRepo.getChallengeUserStatus(challenge).map(ChallengeParticipantsMapper(this, challenge))

    override fun shouldLoadCollaborativeProgress(challenge: Challenge): Boolean =
        challenge.isParticipating && challenge is CollaborationChallenge

    /**
     * A rank is loaded only for a competition the user takes part in, with goal zero or negative
     * and progress other than 0. A null progress also passes, because null != 0L is true. For
     * example, goal 0 with progress 0 returns false.
     */
    override fun shouldLoadRank(challenge: Challenge): Boolean =
        challenge.isParticipating
                && challenge is CompetitionChallenge
                && challenge.goal <= 0L
                && challenge.userStatus?.progress != 0L

    override fun containCurrentUser(list: List<UserStatus>): Boolean =
        if (list.isEmpty()) {
            false
        } else {
            // User ids are strings, so the repo's user id is converted with toString before
            // comparing; the emptiness check above only avoids reading it.
            list.any { user -> user.id == userRepo.userId().toString() }
        }

    /**
     * Emits an error with a new, message-less Throwable to every subscriber; it never emits a
     * value.
     */
    override fun getPromotion(): Single<Any> =
        SingleError<Any>(Functions.JustValue<Any, Throwable>(Throwable()))
}
