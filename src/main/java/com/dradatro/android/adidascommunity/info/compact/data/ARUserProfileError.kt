/*
 * Error carrying an optional error type and the underlying cause.
 */
package com.dradatro.android.adidascommunity.info.compact.data

data class ARUserProfileError(val errorType: ARUserProfileErrorType?, val realException: Throwable? = null) : Throwable()
