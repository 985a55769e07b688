/*
 * Attributes of a comment resource, holding only its message text, which may be null.
 */
package com.dradatro.android.network.appendix.data

import com.dradatro.android.network.base.data.Attributes

data class CommentAttributes(val message: String?) : Attributes()
