/*
 * Outcome of an achievement call: a Success value or an AchievementError; Error extends
 * AchievementResult<Nothing>, so it fits any T.
 */
package com.dradatro.android.achievements.domain

sealed class AchievementResult<out T> {
    data class Success<out T>(val value: T) : AchievementResult<T>()
    data class Error(val error: AchievementError) : AchievementResult<Nothing>()
}
