/*
 * Immutable snapshot of button text, whether the button is enabled, the current page and the
 * elevation flag.
 */
package com.dradatro.android.results.features.fitnesstest.questions

data class ViewState(
    val ctaText: String,
    val ctaEnabled: Boolean,
    val currentPage: Int,
    val showElevation: Boolean
)
