package com.dradatro.android.partneraccounts.presentation.features.details.viewmodel

import com.dradatro.android.partneraccounts.presentation.features.details.model.PartnerAccountDetails

/**
 * Represents the different possible UI states of the partner account details screen.
 * The screen can be in an Init state, Loading state, Error state or Loaded state.
 */
sealed class PartnerAccountDetailsState {

    /**
     * Init and Loading carry no data, so they are single objects; Loaded and Error are data
     * classes compared by content.
     */
    object Init : PartnerAccountDetailsState()

    object Loading : PartnerAccountDetailsState()

    /**
     * It represents that the details about the partner account have been loaded successfully
     */
    data class Loaded(
        val partnerDetails: PartnerAccountDetails
    ) : PartnerAccountDetailsState()

    /**
     * It represents an error state when the partner account details have failed to be loaded.
     */
    data class Error(
        val errorMessage: String
    ) : PartnerAccountDetailsState()
}
