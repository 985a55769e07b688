/*
 * Returns the system wall clock, in milliseconds since the Unix epoch.
 */
package com.dradatro.android.socialfeed.usecase.promotedchallenge

class DefaultCurrentTimeProvider : CurrentTimeProvider {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
