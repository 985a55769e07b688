/*
 * Failure kinds that ProfileError wraps, so callers can branch on type.
 */
package com.dradatro.android.userprofile.repo

enum class ErrorType {
    NO_INTERNET,
    USER_NOT_FOUND,
    OTHER_ERROR,
}
