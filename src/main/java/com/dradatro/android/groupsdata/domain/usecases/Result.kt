/*
 * Sealed outcome the use cases here return: either a value, or a GroupError on failure.
 */
package com.dradatro.android.groupsdata.domain.usecases

import com.dradatro.android.groupsdata.domain.entities.GroupError

sealed class Result<out T> {
    data class Success<T>(val value: T) : Result<T>()
    data class Error(val error: GroupError) : Result<Nothing>()
}
