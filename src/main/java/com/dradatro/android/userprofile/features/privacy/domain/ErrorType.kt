/*
 * Classifies a failure as either no internet connection or any other error.
 */
package com.dradatro.android.userprofile.features.privacy.domain

enum class ErrorType {
    NO_INTERNET,
    OTHER_ERROR
}
