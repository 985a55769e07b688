/*
 * Exception carrying a typed error category and the exception it wraps.
 */
package com.dradatro.android.groupsdata.domain.entities

data class GroupError(
    val errorType: GroupErrorType,
    val originalException: Exception,
) : Exception() {

    companion object {
        /**
         * Errors that are already typed pass through unchanged, and all others become Unexpected.
         */
        fun fromException(e: Exception): GroupError {
            return if (e is GroupError) {
                e
            } else {
                GroupError(GroupErrorType.Unexpected, e)
            }
        }
    }
}
