package com.dradatro.android.network.newsfeed.data.contentposts.attributes

import com.dradatro.android.network.base.data.Attributes

/**
 * POJO for actual Blog Post entry in feed.
 */
data class BlogPostAttributes(

  val createdAt: Long,

  val updatedAt: Long,

  val locale: String,

  val backgroundImageUrl: String,

  val title: String,

  val description: String?,

  val destinationUrl: String,

  val estimatedReadingTime: String?,

  val category: String
) : Attributes()
