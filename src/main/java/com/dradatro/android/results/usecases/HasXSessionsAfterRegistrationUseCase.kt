/*
 * Checks two things: whether a user finished exactly a given number of workouts in a day window
 * counted from registration, and whether the current time falls inside that window. The
 * registration time comes from the user repo as epoch millis and is converted to a local date-time
 * in the device's default zone. The window bounds are then converted back to epoch millis for the
 * session-count query.
 */
package com.dradatro.android.results.usecases

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.util.time.localDateTimeToEpochMillis
import com.dradatro.android.user2.UserRepo
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TimeZone

public class HasXSessionsAfterRegistrationUseCase {
  private val userRepo: UserRepo
  private val workoutSessionManager: CoWorkoutSessionContentProviderManager
  private val now: () -> LocalDateTime

  public constructor(userRepo: UserRepo) {
    workoutSessionManager = CoWorkoutSessionContentProviderManager(Locator.instance.appContext)
    now = { LocalDateTime.now() }
    this.userRepo = userRepo
  }

  /**
   * True if the user has exactly [x] sessions between [minDays] and [maxDays] days after registration
   * and the current time lies within that range.
   */
  public suspend fun hasSessionsInRange(x: Int, minDays: Long, maxDays: Long): Boolean {
    // SHORT_IDS lets three-letter zone ids from TimeZone resolve, which ZoneId.of would otherwise
    // reject.
    val registrationDate = Instant.ofEpochMilli(userRepo.createdAt.invoke())
      .atZone(ZoneId.of(TimeZone.getDefault().id, ZoneId.SHORT_IDS)).toLocalDateTime()
    val from = registrationDate.plusDays(minDays)
    val to = registrationDate.plusDays(maxDays)
    val userId = userRepo.userId.invoke().toString()
    // The user's finished workouts that ended within the window.
    val sessionCount = workoutSessionManager.getTotalFinishedWorkoutCount(userId, from.localDateTimeToEpochMillis(), to.localDateTimeToEpochMillis())
    var hasSessions = true
    if (sessionCount == x) {
      // Both ends are inclusive. With minDays 3 and maxDays 7, a current time exactly 7 days after
      // registration still counts as inside.
      if (!now.invoke().isAfter(from) && !now.invoke().isEqual(from) || !now.invoke().isBefore(to) && !now.invoke().isEqual(to)) {
        hasSessions = false
      }
    } else {
      hasSessions = false
    }
    return hasSessions
  }
}
