/*
 * Pairs a key with a url, either of which may be null.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed

data class SocialFeedLink(
	val key: String?,
	val url: String?
)
