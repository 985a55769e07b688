/*
 * Carries a comment count, which defaults to 0 when absent.
 */
package com.dradatro.android.network.appendix.data.comments

import com.dradatro.android.network.base.data.Meta

data class CommentsMeta(val count: Int = 0) : Meta()
