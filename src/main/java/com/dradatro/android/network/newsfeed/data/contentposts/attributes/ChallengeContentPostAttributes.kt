/*
 * Carries a challenge post's attributes as an Attributes subtype: text, icons, links and two
 * Boolean flags.
 */
package com.dradatro.android.network.newsfeed.data.contentposts.attributes

import com.dradatro.android.network.base.data.Attributes

/**
 * Only description, cardLink, dismiss and fixedPosition are non-null; all other fields are
 * nullable.
 */
public data class ChallengeContentPostAttributes(

  public val description: String,

  public val headerIcon: String?,

  public val visual: String?,

  public val title: String?,

  public val ctaText: String?,

  public val ctaLink: String?,

  public val header: String?,

  public val subHeader: String?,

  public val typeIcon: String?,

  public val teaser: String?,

  public val cardLink: String,

  public val dismiss: Boolean,

  public val fixedPosition: Boolean,
) : Attributes()
