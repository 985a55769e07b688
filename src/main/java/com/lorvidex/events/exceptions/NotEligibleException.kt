package com.lorvidex.events.exceptions

/**
 * Exception is triggered if user isn't eligible to perform selected action.
 */
class NotEligibleException(val title: String?, val body: String?) : Exception()
