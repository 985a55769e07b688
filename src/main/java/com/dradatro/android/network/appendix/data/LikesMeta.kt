/*
 * Carries a like count and a current-user-liked flag, defaulting to 0 and false.
 */
package com.dradatro.android.network.appendix.data

import com.dradatro.android.network.base.data.Meta

data class LikesMeta(val count: Int = 0, val likedByCurrentUser: Boolean = false) : Meta()
