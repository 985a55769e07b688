/*
 * Texts and colour resource ids for one up next state; an empty stretchingCtaText hides the
 * stretching button.
 */
package com.dradatro.android.results.features.main.workoutstab.upnext

import androidx.annotation.ColorRes

data class UpNextData(
    val title: String,
    val description: String,
    @ColorRes val backgroundColorRes: Int,
    @ColorRes val textColorRes: Int,
    val stretchingCtaText: String,
)
