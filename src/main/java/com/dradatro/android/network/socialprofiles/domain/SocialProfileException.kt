package com.dradatro.android.network.socialprofiles.domain

/**
 * A failed social profile request, by kind; the failure itself is the cause.
 */
class SocialProfileException(val type: ExceptionType, cause: Throwable? = null) : Exception(cause) {

    enum class ExceptionType {
        NO_INTERNET,
        USER_NOT_FOUND,
        UNKNOWN_ERROR
    }
}
