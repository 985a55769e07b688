/*
 * Domain error type for loading achievements, with toAchievementError folding any exception into
 * this closed set of cases.
 */
package com.dradatro.android.achievements.domain

import com.dradatro.android.network.achievements.domain.Errors
import java.net.ConnectException
import java.net.UnknownHostException

sealed class AchievementError : Exception() {
    object AchievementsNotFound : AchievementError()
    object UserNotFound : AchievementError()
    object NotAllowedToSeeThisInfo : AchievementError()
    object NoConnection : AchievementError()
    data class Unknown(override val message: String, override val cause: Throwable?) : AchievementError()

    companion object {
        /**
         * An AchievementError passes through unchanged, the two network Errors map to their
         * namesakes, connection and DNS failures become NoConnection, and anything else is wrapped
         * in Unknown with its text and original cause.
         */
        fun Exception.toAchievementError(): AchievementError =
            when (this) {
                is AchievementError -> this
                is Errors.NotAllowedToSeeThisInfo -> NotAllowedToSeeThisInfo
                is Errors.UserNotFound -> UserNotFound
                is ConnectException, is UnknownHostException -> NoConnection
                else -> Unknown("$this: ${message ?: ""}", cause)
            }
    }
}
