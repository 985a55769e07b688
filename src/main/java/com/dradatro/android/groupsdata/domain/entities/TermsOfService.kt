package com.dradatro.android.groupsdata.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A community's terms of service; userHasAccepted is false while an update is pending.
 */
@Parcelize data class TermsOfService(
    val guid: String,
    val link: String,
    val userHasAccepted: Boolean
): Parcelable
