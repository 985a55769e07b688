/*
 * Sealed family of content posts whose only subtype here is BlogPost; its times are Long values,
 * and description and estimatedReadingTime may be null.
 */
package com.dradatro.android.socialfeed.model.contentpost

sealed class ContentPost {
    data class BlogPost(
        val id: String,
        val createdAt: Long,
        val updatedAt: Long,
        val locale: String,
        val backgroundImageUrl: String,
        val title: String,
        val description: String?,
        val destinationUrl: String,
        val estimatedReadingTime: String?,
        val category: String
    ): ContentPost()
}
