/*
 * Narrows the inherited remote event query to challenges, using the filters passed in, and exposes
 * promoted-challenge settings built from the given context.
 */
package com.dradatro.android.challenges.repository

import android.content.Context
import com.dradatro.android.challenges.features.compactview.promoted.PromotedChallengeSettings
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.filter.Filters
import com.dradatro.android.events.repository.EventRemoteDataSource

open class ChallengesRepository(context: Context, filters: Filters) : EventRemoteDataSource(filters) {

    val promotedChallengeSettings = PromotedChallengeSettings(context)

    open suspend fun getChallenges(): List<Challenge> {
        // Keeps only Challenge instances, in their original order; any other event type is
        // dropped.
        return getEventsList().filterIsInstance<Challenge>()
    }
}
