/*
 * A plain exception holding only an optional message, which is null when omitted.
 */
package com.dradatro.android.events.exceptions

class JoinRestrictionException(message: String? = null) : Exception(message)
