/*
 * Throwable that carries an error category and, optionally, the exception that caused it.
 */
package com.dradatro.android.network.arexternals.domain

data class ARUserProfileError(val errorType: ARUserProfileErrorType, val realException: Throwable? = null) : Throwable()
