/*
 * Likes meta block: a total count that defaults to zero, and a nullable liked-by-current-user
 * flag.
 */
package com.dradatro.android.network.appendix.data.likes

import com.dradatro.android.network.base.data.Meta

data class LikesMeta(
        val count: Int = 0,
        val likedByCurrentUser: Boolean?
) : Meta()
