/*
 * Holds one invite candidate; requestSent and userActionInProgress are mutable, while isInvited
 * and isMember are fixed at construction.
 */
package com.dradatro.android.groupsdata

data class UserForInvite(
    var userId: String?,
    var firstName: String?,
    var lastName: String?,
    var avatarUrl: String?,
    var profileUrl: String?,
    var requestSent: Boolean,
    val isInvited: Boolean,
    val isMember: Boolean,
    var userActionInProgress: Boolean = false
)
