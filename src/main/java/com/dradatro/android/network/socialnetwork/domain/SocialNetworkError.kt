/*
 * Exception tagged with a failure category that keeps the underlying throwable in realException.
 */
package com.dradatro.android.network.socialnetwork.domain

public data class SocialNetworkError(public val type: SocialNetworkError.Type, public val realException: Throwable) : Exception() {
    public enum class Type {
        NO_CONNECTION, ALREADY_EXISTS, EMAIL_NOT_CONFIRMED, OTHER
    }
}
