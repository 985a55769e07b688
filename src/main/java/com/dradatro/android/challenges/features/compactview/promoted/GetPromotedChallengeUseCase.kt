/*
 * Finds the id of one challenge to promote, or null. It loads every challenge from the repository
 * on the IO dispatcher and keeps those inside their promotion window. It then drops challenges
 * that have a group, are in the hidden set from promotedChallengeSettings, or have no promotion.
 * It returns the first one left, in repository order.
 */
package com.dradatro.android.challenges.features.compactview.promoted

import android.content.Context
import com.dradatro.android.challenges.repository.ChallengesRepository
import com.dradatro.android.challenges.repository.ServiceLocator
import com.dradatro.android.events.domain.dates.EventsTimeUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.ceil

class GetPromotedChallengeUseCase(
    context: Context,
) {
    private val repository: ChallengesRepository = ServiceLocator.createChallengesRepository(context)
    /**
     * Epoch milliseconds from a UTC calendar, read fresh on every call.
     */
    private val nowInMillis: () -> Long = { EventsTimeUtils.getUtcCalendar().timeInMillis }
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend operator fun invoke(): String? {
        return withContext(dispatcher) {
            // Read once before filtering, so the whole pass uses one snapshot of the hidden set; a
            // read failure yields an empty set and hides nothing.
            val promotedKeys = repository.promotedChallengeSettings.hiddenChallenges()
            repository.getChallenges()
                .asSequence()
                .filter {
                    val startTime = it.localizedStartTime
                    val endTime = it.localizedEndTime
                    val now = nowInMillis() / 1000.0
                    // Whole days until start, rounded up: a start 2.5 days away gives 3 and is
                    // promoted, a start exactly 5 days away gives 5 and is not.
                    val daysUntilStart = ceil(startTime / 1000.0 / 60 / 60 / 24 - now / 60 / 60 / 24).toInt()
                    if (nowInMillis() > startTime) {
                        // Started challenges stay promoted until their halfway point
                        val halfTime = endTime - (endTime - startTime) / 2
                        // Because of the ceil, a challenge stays promoted up to a day past
                        // halfway: 0.5 days after the midpoint gives ceil(-0.5), which is 0, so it
                        // is kept.
                        ceil(halfTime / 1000.0 / 60 / 60 / 24 - nowInMillis() / 1000.0 / 60 / 60 / 24).toInt() >= 0
                    } else {
                        // Upcoming challenges are promoted during the five days before their start
                        daysUntilStart >= 0 && daysUntilStart < 5
                    }
                }
                .filterNot { it.hasGroup() }
                .filterNot {
                    promotedKeys.contains(it.id)
                }
                .filter { it.promotion != null }.firstOrNull()
                ?.id
        }
    }
}
