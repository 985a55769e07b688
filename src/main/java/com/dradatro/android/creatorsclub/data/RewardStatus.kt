package com.dradatro.android.creatorsclub.data

/**
 * State of a member's reward, stored by name. The server sends the same names in any case.
 */
enum class RewardStatus {
    ACTIVE,
    REDEEMED,
    LOCKED,
    EXPIRED
}
