/*
 * Declares the Retrofit POST call that sends a redeem structure as the request body and yields a
 * response without a body.
 */
package com.dradatro.android.network.premium.rewards

import com.dradatro.android.network.premium.rewards.data.PremiumRewardsRedeemStructure
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PremiumRewardsEndpoint {

    @POST("premium_rewards/v1/redeem")
    suspend fun redeem(@Body premiumRewardsRedeemStructure: PremiumRewardsRedeemStructure): Response<Unit>

}
