package com.dradatro.android.network.groups.domain

/*
    TODO: add a parcelable interface
*/
data class GroupMember(
        val id: String,
        val userId: String,
        val userGuid: String,
        val firstName: String,
        val lastName: String,
        val avatarUrl: String,
        var isRemoveInProgress: Boolean = false,
        var isAdmin: Boolean = false,
        var roleTitle: String? = null,
        var isRemoved: Boolean = false, // TODO this class should be immutable
        val groupId: String? = null
)
