/*
 * Passes an offer claim, its request body and offer id, to the shared offers repository and
 * returns the network result unchanged.
 */
package com.dradatro.android.creatorsclub.repo.usecase.claimoffer

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.network.data.offers.ClaimOfferNetwork
import com.dradatro.android.creatorsclub.network.data.offers.ClaimOfferRequestBody
import com.dradatro.android.creatorsclub.repo.common.OffersRepo

class ClaimOfferUseCase {
    /**
     * Read from RtMembership when the use case is constructed, so RtMembership must be ready
     * first.
     */
    private val offersRepo: OffersRepo = RtMembership.offersRepo

    suspend fun claimOffer(claimOfferRequestBody: ClaimOfferRequestBody, offerId: Int): ClaimOfferNetwork =
        offersRepo.claimOffer(claimOfferRequestBody, offerId)
}
