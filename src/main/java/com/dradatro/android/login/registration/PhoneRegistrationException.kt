/*
 * Exception carrying one of two phone-registration failure reasons.
 */
package com.dradatro.android.login.registration

data class PhoneRegistrationException(val error: Error) : Exception() {
    enum class Error {
        IN_USE,
        CANCELED,
    }
}
