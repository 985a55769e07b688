package com.dradatro.android.network.statistics.domain

/**
 * The server holds no statistics for the asked users (HTTP 404).
 */
class StatisticsNotFound(cause: Throwable? = null) : Exception("statistics not found", cause)
