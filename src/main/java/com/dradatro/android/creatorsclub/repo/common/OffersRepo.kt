/*
 * Exposes the local offers store and forwards offer claims to the remote repo.
 */
package com.dradatro.android.creatorsclub.repo.common

import com.dradatro.android.creatorsclub.network.data.offers.ClaimOfferNetwork
import com.dradatro.android.creatorsclub.network.data.offers.ClaimOfferRequestBody
import com.dradatro.android.creatorsclub.repo.local.OffersLocalRepo
import com.dradatro.android.creatorsclub.repo.remote.OffersRemoteRepo

class OffersRepo(
    private val offersRemoteRepo: OffersRemoteRepo,
    private val offersLocalRepo: OffersLocalRepo
) {

    /**
     * The local store of the offers (wiped on logout).
     */
    val localRepo: OffersLocalRepo
        get() = offersLocalRepo

    /**
     * The claim result is returned to the caller and is not written to the local store. The
     * arguments are passed to the remote repo in swapped order.
     */
    suspend fun claimOffer(claimOfferRequestBody: ClaimOfferRequestBody, offerId: Int): ClaimOfferNetwork =
        offersRemoteRepo.claimOffer(offerId, claimOfferRequestBody)
}
