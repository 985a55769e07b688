/*
 * Claims an offer by passing its id and request body straight to the injected offers API and
 * returning the response.
 */
package com.dradatro.android.creatorsclub.repo.remote

import com.dradatro.android.creatorsclub.network.OffersApiService
import com.dradatro.android.creatorsclub.network.data.offers.ClaimOfferNetwork
import com.dradatro.android.creatorsclub.network.data.offers.ClaimOfferRequestBody

class OffersRemoteRepo(private val offersApiService: OffersApiService) {
    /**
     * No error mapping happens here, so any exception from the API call propagates unchanged.
     */
    suspend fun claimOffer(offerId: Int, claimOfferRequestBody: ClaimOfferRequestBody): ClaimOfferNetwork =
        offersApiService.claimOffer(offerId, claimOfferRequestBody)
}
