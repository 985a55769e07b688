package com.dradatro.android.login.tracking

/**
 * The base of the APM data kinds that LoginTracker.reportEvent reports, one when branch each.
 */
abstract class ApmData
