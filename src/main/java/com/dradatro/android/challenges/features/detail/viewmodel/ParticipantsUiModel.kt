/*
 * Visibility flag plus an optional avatar cluster, compared and hashed by value like a data class.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.challenges.features.participants.data.AvatarClusterUiModel

class ParticipantsUiModel(
    val avatarClusterUiModel: AvatarClusterUiModel?,
    val show: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParticipantsUiModel) return false

        // Both fields must match; the nullable cluster is compared with ==, so two nulls count as
        // equal.
        if (show != other.show) return false
        if (avatarClusterUiModel != other.avatarClusterUiModel) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts at 1 or 0 for show, and a null cluster adds 0.
        var result = if (show) 1 else 0
        result = 31 * result + (avatarClusterUiModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParticipantsUiModel(show=$show, avatarClusterUiModel=$avatarClusterUiModel)"
    }
}
