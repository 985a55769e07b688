/*
 * Holds a post's createdAt and updatedAt, both required Long values.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.attributes

import com.dradatro.android.network.base.data.Attributes

data class PostAttributes(
        val createdAt: Long,
        val updatedAt: Long) : Attributes()
