/*
 * Screen states for claiming an offer: initial, failed with an error reason, or successful.
 */
package com.dradatro.android.creatorsclub.ui.premiumoffer

public sealed interface ClaimOfferViewState {
    public object InitialState : ClaimOfferViewState
    public data class ClaimOfferFailed(
        val errorType: PointsForPremiumErrorType
    ) : ClaimOfferViewState
    public object ClaimOfferSuccess : ClaimOfferViewState
}
