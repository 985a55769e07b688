package com.dradatro.android.creatorsclub.repo.usecase.claimoffer

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.repo.common.OffersRepo

class ClaimOfferUseCase {
    /**
     * Resolved once, when the use case is constructed.
     */
    private val offersRepo: OffersRepo = RtMembership.offersRepo
}
