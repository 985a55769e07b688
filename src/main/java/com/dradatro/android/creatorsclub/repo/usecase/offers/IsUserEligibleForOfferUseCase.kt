/*
 * Decides from the membership config and the user repository whether the current user can take an
 * offer.
 */
package com.dradatro.android.creatorsclub.repo.usecase.offers

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.config.isCreatorsClubCountry
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator

class IsUserEligibleForOfferUseCase(
    private val userRepo: UserRepo = UserServiceLocator.userRepo,
    private val config: MembershipConfig = RtMembership.config
) {
    /**
     * True only if isCreatorsClubCountry() holds and isGoldUser() is false; && skips the user
     * check when the country check fails.
     */
    fun isUserEligibleForOffer(): Boolean = config.isCreatorsClubCountry() && !userRepo.isGoldUser()
}
