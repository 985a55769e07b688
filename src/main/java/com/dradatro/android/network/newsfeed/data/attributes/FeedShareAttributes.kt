/*
 * Holds a share's createdAt and updatedAt as two non-null Long values.
 */
package com.dradatro.android.network.newsfeed.data.attributes

import com.dradatro.android.network.base.data.Attributes

data class FeedShareAttributes(val createdAt: Long, val updatedAt: Long) : Attributes()
