/*
 * A data exception holding a nullable restriction string, and equality compares that string.
 */
package com.dradatro.android.events.exceptions

data class RestrictionGroupException(
    val restriction: String?
) : Exception()
