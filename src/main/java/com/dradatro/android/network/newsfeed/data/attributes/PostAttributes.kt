/*
 * Holds a post's createdAt and updatedAt, the same two non-null Long fields as
 * FeedShareAttributes.
 */
package com.dradatro.android.network.newsfeed.data.attributes

import com.dradatro.android.network.base.data.Attributes

data class PostAttributes(val createdAt: Long, val updatedAt: Long) : Attributes()
