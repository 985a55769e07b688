/*
 * Carries a group member's nullable roles list, role title, role description and createdAt value
 * as an Attributes subtype.
 */
package com.dradatro.android.network.events.data.group

import com.dradatro.android.network.base.data.Attributes

data class GroupMemberAttributes(
        val roles: List<String>?,
        val roleTitle: String?,
        val roleDescription: String?,
        val createdAt: Long?
) : Attributes()
