package com.dradatro.android.network.statistics.domain

/**
 * The server refused the statistics of a user whose profile the current user may not see (HTTP 403).
 */
class NotAllowedToSeeThisInfo(cause: Throwable? = null) : Exception("not allowed to see these statistics", cause)
