/*
 * Carries the error code of a failed Facebook "me" request.
 */
package com.dradatro.android.login.facebook

internal data class FacebookMeException(val errorCode: Int) : RuntimeException()
