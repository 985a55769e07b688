/*
 * An Exception that pairs a failure category with the exception behind it.
 */
package com.dradatro.android.network.privacy.domain

data class PrivacyError(val type: Type, val exception: Exception) : Exception() {
    enum class Type {
        NO_INTERNET,
        VERSION_CONFLICT,
        FORBIDDEN,
        OTHER
    }
}
