/*
 * Domain failures for loading statistics. They extend Exception so they can be resumed as
 * coroutine exceptions. The repository raises the connection, 404, 403 and fallback cases.
 */
package com.dradatro.android.userprofile.items.statistics.domain.entities

sealed class StatisticsError: Exception() {
    object OwnUserWithoutStatisticsAvailable: StatisticsError()
    object UserWithoutStatisticsAvailable: StatisticsError()
    object NoConnection: StatisticsError()
    object StatisticsNotFound: StatisticsError()
    object NotAllowedToSeeThisInfo: StatisticsError()
    class OtherError(throwable: Throwable): StatisticsError()
}
