/*
 * Immutable value that pairs a tier id with two point totals.
 */
package com.dradatro.android.creatorsclub.repo.usecase.memberhistory

data class MemberHistoryBalance(
    val tierId: Int,
    val levelPoints: Float,
    val pointsToSpend: Float
    )
