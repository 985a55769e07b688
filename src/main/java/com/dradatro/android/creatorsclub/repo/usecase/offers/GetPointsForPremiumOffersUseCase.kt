/*
 * Holds an OffersRepo, taken from RtMembership unless one is passed in, and declares no methods.
 */
package com.dradatro.android.creatorsclub.repo.usecase.offers

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.repo.common.OffersRepo

class GetPointsForPremiumOffersUseCase(private val offersRepo: OffersRepo = RtMembership.offersRepo) {}
