/*
 * Turns an invitation list response into a page of groups. For each invitation, the included group
 * is built, and then the invitation read from the same response is attached to it. The page's next
 * link is carried over.
 */
package com.dradatro.android.network.groups.data.group

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.PagingResult
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.base.data.nextUrl
import com.dradatro.android.network.groups.domain.Group

fun GroupInvitationStructure.toDomainObject():  PagingResult<Group> {
    return PagingResult(this.data
        .map { invitationResource ->
            val groupResource = Utils.getIncludedResource(this, "group", invitationResource) as Resource<GroupAttributes>
            createDomainObjectFromResource(groupResource, this).apply {
                setInvitation(readOutInvitationFromResource(invitationResource, this@toDomainObject))
            }
        }, null, nextUrl())
}
