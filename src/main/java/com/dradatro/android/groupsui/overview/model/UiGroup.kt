/*
 * Parcelable wrapper that pairs a Group with a mutable flag marking a pending join request.
 */
package com.dradatro.android.groupsui.overview.model

import android.os.Parcelable
import com.dradatro.android.network.groups.domain.Group
import kotlinx.parcelize.Parcelize

@Parcelize
data class UiGroup constructor(val group: Group, var joinInProgress: Boolean) : Parcelable
