/*
 * A sealed set of error cases, each an Exception so it can be thrown; the use case below throws
 * the two without-statistics cases.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.entities

sealed class StatisticsError : Exception() {
    object OwnUserWithoutStatisticsAvailable : StatisticsError()

    object UserWithoutStatisticsAvailable : StatisticsError()

    object NoConnection : StatisticsError()

    object StatisticsNotFound : StatisticsError()

    object NotAllowedToSeeThisInfo : StatisticsError()

    class OtherError(throwable: Throwable) : StatisticsError()
}
