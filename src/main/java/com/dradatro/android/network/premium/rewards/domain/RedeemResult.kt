package com.dradatro.android.network.premium.rewards.domain

/**
 * How a premium reward redemption ended.
 */
sealed class RedeemResult {

    object Success : RedeemResult()

    /**
     * The redemption failed: no internet, a bad request, a conflict (an active subscription), an
     * unprocessable (invalid) code, or another error.
     */
    class PremiumRewardRedeemError(val errorType: Type, val throwable: Throwable?) : RedeemResult() {
        enum class Type { NO_INTERNET, BAD_REQUEST, CONFLICT, UNPROCESSABLE, OTHER }
    }
}
