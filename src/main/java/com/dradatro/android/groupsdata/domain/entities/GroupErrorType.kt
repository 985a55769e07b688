package com.dradatro.android.groupsdata.domain.entities

/**
 * fromException maps any exception that is not already a GroupError to Unexpected.
 */
enum class GroupErrorType {
    /**
     * No active internet connection was found
     */
    NoConnection,

    /**
     * Group was not found
     */
    GroupNotFound,

    /**
     * Group name is not allowed
     */
    GroupNameNotAllowed,

    /**
     * Groups member count limit reached
     */
    MemberCountLimitReached,

    /**
     * Other error
     */
    Other,

    /**
     * Unexpected error
     */
    Unexpected
}
