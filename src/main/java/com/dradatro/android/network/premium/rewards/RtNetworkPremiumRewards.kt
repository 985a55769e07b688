/*
 * Public entry point for redeeming a premium reward. It builds the request from three strings and
 * sends it through the wrapped endpoint. Each outcome becomes a RedeemResult instead of an
 * exception.
 */
package com.dradatro.android.network.premium.rewards

import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.premium.rewards.domain.RedeemResult
import com.dradatro.android.network.premium.rewards.domain.RedeemResult.PremiumRewardRedeemError
import com.dradatro.android.network.premium.rewards.domain.RedeemResult.PremiumRewardRedeemError.Type.NO_INTERNET
import retrofit2.HttpException
import java.net.ConnectException
import java.net.UnknownHostException

object RtNetworkPremiumRewards {

    suspend fun redeem(first: String, second: String, third: String) : RedeemResult {
        return try {
            val network = RtNetworkWrapper.getWrapper(RtPremiumRewardsInternal::class.java)
            val response = network.redeem(PremiumRewardsRedeemBody(first, second, third).toRedeemStructure())
            if (response.isSuccessful) {
                RedeemResult.Success
            } else {
                // A non-2xx response maps by status code; for example, 409 becomes CONFLICT with
                // no exception attached.
                response.code().toRedeemError(null)
            }
        } catch (e: Exception) {
            // Connection and DNS failures map to NO_INTERNET. An HttpException maps by its code,
            // as a failed response does, and any other exception becomes OTHER.
            when (e) {
                is ConnectException,
                is UnknownHostException -> PremiumRewardRedeemError(NO_INTERNET, e)
                is HttpException -> e.code().toRedeemError(e)
                else -> PremiumRewardRedeemError(PremiumRewardRedeemError.Type.OTHER, e)
            }
        }
    }

}
