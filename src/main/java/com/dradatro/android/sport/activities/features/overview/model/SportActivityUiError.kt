/*
 * Describes an error display whose call-to-action stays hidden unless shouldDisplayCta is set.
 */
package com.dradatro.android.sport.activities.features.overview.model

data class SportActivityUiError(
    val title: String? = null,
    val message: String?,
    val icon: Int,
    val ctaText: String?,
    val shouldDisplayCta: Boolean = false
)
