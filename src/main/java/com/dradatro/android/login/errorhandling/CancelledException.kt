/*
 * Open cancellation exception with an optional message and cause, so subclasses can extend it.
 */
package com.dradatro.android.login.errorhandling

open class CancelledException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
