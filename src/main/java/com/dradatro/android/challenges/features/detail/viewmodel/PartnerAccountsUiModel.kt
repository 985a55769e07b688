/*
 * Action that carries a fixed "challenge_details" source label.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

class PartnerAccountsUiModel : Actions() {
    val uiSource = "challenge_details"

    /**
     * uiSource is always the same literal, so every instance equals every other and shares one
     * hash code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerAccountsUiModel) return false

        return uiSource == other.uiSource
    }

    override fun hashCode(): Int {
        return uiSource.hashCode()
    }

    override fun toString(): String {
        return "PartnerAccountsUiModel(uiSource=$uiSource)"
    }
}
