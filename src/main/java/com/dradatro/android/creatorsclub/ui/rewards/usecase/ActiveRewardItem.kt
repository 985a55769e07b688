/*
 * Wraps a voucher code as the reward item the card shows.
 */
package com.dradatro.android.creatorsclub.ui.rewards.usecase

@OptIn(ExperimentalStdlibApi::class)
@JvmExposeBoxed
@JvmInline
internal value class ActiveRewardItem(
    val voucherCode: String
)
