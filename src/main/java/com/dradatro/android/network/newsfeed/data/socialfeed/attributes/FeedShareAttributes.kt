/*
 * Describes a feed share by required expectedPhotoCount, state and version, plus optional
 * timestamps and content.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.attributes

import com.dradatro.android.network.base.data.Attributes

/**
 * Nullable fields default to null, so named-argument callers may omit them; values is an optional
 * string map.
 */
data class FeedShareAttributes(
        val createdAt: Long?     = null,
        val updatedAt: Long?     = null,
        val expectedPhotoCount: Int,
        val state: String,
        val version: Int,
        val content: String?     = null,
        val detailViewDeepLink: String? = null,
        val values: Map<String, String>? = null): Attributes()
