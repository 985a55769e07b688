/*
 * Wraps a points balance as a Float; cached in RedemptionPointsLocalRepo.balance.
 */
package com.dradatro.android.creatorsclub.repo.local

data class RedemptionPointsBalance(
    val points: Float
)
