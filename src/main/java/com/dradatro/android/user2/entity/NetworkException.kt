/*
 * Wraps a failed network call's HTTP-style status code and its underlying cause.
 */
package com.dradatro.android.user2.entity

class NetworkException(
    val statusCode: Int,
    cause: Throwable?,
) : Exception(cause)
