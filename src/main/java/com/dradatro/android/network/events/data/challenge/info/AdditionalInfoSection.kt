/*
 * Pairs an optional title with an optional description for one information section.
 */
package com.dradatro.android.network.events.data.challenge.info

data class AdditionalInfoSection(
    val title: String?,
    val description: String?
)
