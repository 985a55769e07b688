package com.dradatro.android.results.usecases

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.util.time.localDateTimeToEpochMillis
import com.dradatro.android.user2.UserRepo
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TimeZone

class HasOneWorkoutInSecondWeekUseCase(
    private val userRepo: UserRepo,
    private val workoutSessionManager: CoWorkoutSessionContentProviderManager =
        CoWorkoutSessionContentProviderManager(Locator.instance.appContext),
    private val nowProvider: () -> LocalDateTime = { LocalDateTime.now() },
) {

    /**
     * Determines whether the user has exactly one workout between 7 and 14 days after the account
     * was created, and the current time lies within that period.
     *
     * @return `true` if both conditions hold, `false` otherwise.
     */
    suspend fun hasWorkoutInSecondWeek(): Boolean {
        // createdAt holds epoch millis and is read as wall-clock time in the device's default
        // zone. SHORT_IDS lets three-letter zone ids resolve instead of throwing.
        val registrationDate = Instant.ofEpochMilli(userRepo.createdAt().toLong())
            .atZone(ZoneId.of(TimeZone.getDefault().id, ZoneId.SHORT_IDS)).toLocalDateTime()
        // Example: registering at 10:00 on the 1st gives a window from 10:00 on the 8th to 10:00
        // on the 15th.
        val secondWeekDateFrom = registrationDate.plusDays(7)
        val secondWeekDateTo = registrationDate.plusDays(14)

        // The user's finished workouts that ended within the window.
        val workoutsInSecondWeek = workoutSessionManager.getTotalFinishedWorkoutCount(
            userRepo.id().toString(),
            secondWeekDateFrom.localDateTimeToEpochMillis(),
            secondWeekDateTo.localDateTimeToEpochMillis()
        )

        // Both bounds are inclusive. Zero sessions or more than one give false.
        return workoutsInSecondWeek == 1 && (
                nowProvider().isAfter(secondWeekDateFrom) || nowProvider().isEqual(secondWeekDateFrom)
                ) && (
                nowProvider().isBefore(secondWeekDateTo) || nowProvider().isEqual(secondWeekDateTo)
                )
    }
}
