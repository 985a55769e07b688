/*
 * Holds a blog content post's text fields, each nullable, as a subtype of Attributes.
 */
package com.dradatro.android.network.newsfeed.data.contentposts.attributes

import com.dradatro.android.network.base.data.Attributes

data class BlogContentPostAttributes(

	val description: String?,

	val headerIcon: String?,

	val visual: String?,

	val title: String?,

	val ctaText: String?,

	val ctaLink: String?,

	val teaser: String?,

	val typeIcon: String?
) : Attributes()
