/*
 * Pairs a generic value with a card's title, subtitle, optional icon and image builder, and a
 * style.
 */
package com.dradatro.android.ui.components.slidingcards

import com.dradatro.android.imageloader.ImageBuilder

class SlidingCardItem<T>(
    val value: T,
    val iconRes: Int? = null,
    val title: String?,
    val subtitle: String?,
    val style: Int = 2,
    val imageBuilder: ImageBuilder? = null
)
