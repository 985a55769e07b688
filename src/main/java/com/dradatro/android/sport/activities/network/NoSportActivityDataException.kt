package com.dradatro.android.sport.activities.network

/**
 * The server holds no sport activity data for the request (it answered 400 or 403).
 */
object NoSportActivityDataException : Exception("No sport activity data")
