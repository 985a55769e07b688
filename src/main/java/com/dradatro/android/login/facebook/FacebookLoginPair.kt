/*
 * Holds a login token string with its expiration as a Long.
 */
package com.dradatro.android.login.facebook

internal data class FacebookLoginPair(
    val token: String,
    val expiration: Long
)
