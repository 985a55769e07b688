/*
 * Lists the states of the partner connection control; the connected, disconnected and disabled
 * states carry the partner details, and the connected and disconnected states also carry a flag
 * for whether to play an animation.
 */
package com.dradatro.android.partneraccounts.presentation.features.details.viewmodel

import com.dradatro.android.partneraccounts.presentation.features.details.model.PartnerAccountDetails

sealed class PartnerConnectionState {

    object Init : PartnerConnectionState()

    object Idle : PartnerConnectionState()

    object Updating : PartnerConnectionState()

    data class Connected(
        val showAnimation: Boolean,
        val partnerDetails: PartnerAccountDetails
    ) : PartnerConnectionState()

    data class Disconnected(
        val showAnimation: Boolean,
        val partnerDetails: PartnerAccountDetails
    ) : PartnerConnectionState()

    data class Disabled(
        val partnerDetails: PartnerAccountDetails
    ) : PartnerConnectionState()
}
