/*
 * Pairs a title with its list of SectionRemote entries, both non-null.
 */
package com.dradatro.android.network.events.domain.info

data class AdditionalInfoRemote(
    val title: String,
    val sections: List<SectionRemote>
)
