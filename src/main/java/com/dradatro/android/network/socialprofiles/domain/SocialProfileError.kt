/*
 * Throwable carrying a coarse failure category and, optionally, the underlying exception.
 */
package com.dradatro.android.network.socialprofiles.domain

data class SocialProfileError(val type: Type, val realException: Throwable? = null) : Throwable() {

    enum class Type {
        NO_CONNECTION,
        NOT_FOUND,
        OTHER
    }
}
