/*
 * Describes the loyalty membership section's state: the data-free MembershipSuccessDisable object,
 * or MembershipAvailable with a default drawable icon, title, description and visibility-flagged
 * joining and completing points messages.
 */
package com.dradatro.android.challenges.features.loyaltymembership

import com.dradatro.android.results.lite.R

sealed class MembershipViewState {
    object MembershipSuccessDisable : MembershipViewState()
    data class MembershipAvailable(
        val icon: Int = R.drawable.ic_adidas,
        val title: String,
        val description: String,
        val pointsForJoiningMessage: String,
        val pointsForJoiningIsVisible: Boolean,
        val pointsForCompletingMessage: String,
        val pointsForCompletingIsVisible: Boolean
    ) : MembershipViewState()
}
