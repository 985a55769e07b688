/*
 * Outcome of a privacy use case: Success carries the content, and Error carries only an ErrorType.
 */
package com.dradatro.android.userprofile.features.privacy.usecase

import com.dradatro.android.userprofile.features.privacy.domain.ErrorType

sealed class Result<T> {

    data class Success<T>(val content: T) : Result<T>()

    data class Error<T>(val errorType: ErrorType) : Result<T>()

}
