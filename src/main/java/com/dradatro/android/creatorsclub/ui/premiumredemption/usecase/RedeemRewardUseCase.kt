/*
 * Redeems a reward through the remote rewards repo for the member's stored market country and
 * brand, and maps the outcome to a Result. All the work runs on the IO dispatcher. The market is
 * read first, then the redeem call is made. Error results are tracked when they come from HTTP,
 * then mapped by error-type ordinal.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.usecase

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.repo.remote.PremiumRewardsRepo
import com.dradatro.android.creatorsclub.util.UsageInteractionTracker
import com.dradatro.android.network.premium.rewards.domain.RedeemResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class RedeemRewardUseCase {

    private val premiumRewardsRepo = PremiumRewardsRepo()
    private val marketsLocalRepo = RtMembership.getMarketsLocalRepo()
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val usageInteractionTracker = UsageInteractionTracker

    sealed class Result {
        object Success : Result()
        class ErrorNoInternet : Result()
        class ErrorInvalidCode : Result()
        class ErrorActiveSubscription : Result()
        class ErrorOther : Result()
    }

    suspend operator fun invoke(rewardId: String): Result = withContext(backgroundDispatcher) {
        // first() takes the current market only. If it is null, the method returns ErrorOther
        // without any redeem request.
        val marketBrand = marketsLocalRepo.observeMembershipMarket().first() ?: return@withContext Result.ErrorOther()

        val redeemResult = premiumRewardsRepo.redeemReward(rewardId, marketBrand.country, marketBrand.brand)
        // Any result other than PremiumRewardRedeemError counts as Success.
        val redeemError = redeemResult as? RedeemResult.PremiumRewardRedeemError
            ?: return@withContext Result.Success

        val cause = redeemError.throwable
        if (cause is HttpException) {
            // Only HTTP failures are tracked. A 404 response sends "404" as ui_type.
            usageInteractionTracker.trackEvent(name = "view.redemption_flow_error", params = mapOf("ui_type" to cause.code().toString()))
        }
        // error types are matched by their declaration order
        when (redeemError.errorType.ordinal) {
            // Ordinal 1, and any ordinal above 3, falls to ErrorOther. Reordering the enum changes
            // which Result is returned.
            0 -> Result.ErrorNoInternet()
            2 -> Result.ErrorActiveSubscription()
            3 -> Result.ErrorInvalidCode()
            else -> Result.ErrorOther()
        }
    }
}
