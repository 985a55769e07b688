/*
 * Carries the paging meta of a search response: whether more data exists and a last-update time.
 */
package com.dradatro.android.network.users.data.usersearch

import com.dradatro.android.network.base.data.Meta

data class UserSearchMeta(
    val moreDataAvailable: Boolean?,
    val lastUpdatedAt: Long?
) : Meta()
