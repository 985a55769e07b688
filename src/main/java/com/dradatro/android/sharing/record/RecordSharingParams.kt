/*
 * Parcelable inputs for sharing a record; Parcelize saves every constructor property, while the
 * superclass gets title, entryPoint and uiSource plus an empty string and an empty list.
 */
package com.dradatro.android.sharing.record

import com.dradatro.android.sharing.data.SharingParameters

import kotlinx.parcelize.Parcelize

@Parcelize
data class RecordSharingParams(
    override val title: String,
    override val entryPoint: String,
    val achievementDate: String,
    val value: String,
    val sportType: String,
    val badge: Int,
    val appLogo: Int,
    val tags: List<String>,
    val uiSource: String?
) : SharingParameters(title, entryPoint, "", uiSource, emptyList()) {

    override val referrer: String?
        get() = uiSource

}
