/*
 * Carries the attributes of a generic content post as a data class that extends the shared
 * Attributes base.
 */
package com.dradatro.android.network.newsfeed.data.contentposts.attributes

import com.dradatro.android.network.base.data.Attributes

/**
 * Only description, cardLink and the three boolean flags must be given; all other text fields may
 * be null.
 */
data class GenericContentPostAttributes(
    val description: String,
    val headerIcon: String?,
    val visual: String?,
    val title: String?,
    val ctaText: String?,
    val ctaLink: String?,
    val header: String?,
    val subHeader: String?,
    val typeIcon: String?,
    val teaser: String?,
    val cardLink: String,
    val like: Boolean,
    val dismiss: Boolean,
    val fixedPosition: Boolean
) : Attributes()
