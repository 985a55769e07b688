package com.dradatro.android.login.tracking

/**
 * Sealed, so LoginTracker.trackApmData can cover every kind in one when.
 */
sealed class ApmData
