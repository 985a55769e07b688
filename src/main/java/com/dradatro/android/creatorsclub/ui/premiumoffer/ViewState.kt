/*
 * States for the offer view: hidden, or showing an offer that is claimable or lacks points.
 */
package com.dradatro.android.creatorsclub.ui.premiumoffer

sealed interface ViewState {
    object Hidden: ViewState
    data class ShowOfferToClaim(val offerToClaim: OfferToClaimModel): ViewState
    data class ShowOfferWithoutEnoughPoints(val offerToClaim: OfferToClaimModel): ViewState
}
