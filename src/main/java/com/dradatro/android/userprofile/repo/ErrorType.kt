package com.dradatro.android.userprofile.repo

/**
 * Failure categories carried by ProfileError.
 */
internal enum class ErrorType {
    NO_INTERNET,
    USER_NOT_FOUND,
    OTHER_ERROR,
}
