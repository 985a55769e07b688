/*
 * Outcomes the blocked-user screen reports back to whoever started it.
 */
package com.dradatro.android.appstart.blocked

internal enum class UserBlockedResult { SUCCESS, ERROR, LOGOUT }
