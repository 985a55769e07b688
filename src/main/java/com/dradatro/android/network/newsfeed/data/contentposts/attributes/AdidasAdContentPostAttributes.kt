/*
 * Carries an ad post's attributes as an Attributes subtype.
 */
package com.dradatro.android.network.newsfeed.data.contentposts.attributes

import com.dradatro.android.network.base.data.Attributes

/**
 * Only description is non-null; the other five fields are nullable.
 */
public data class AdidasAdContentPostAttributes(

  public val description: String,

  public val headerIcon: String?,

  public val visual: String?,

  public val title: String?,

  public val ctaText: String?,

  public val ctaLink: String?
) : Attributes()
