package com.dradatro.android.network.billing.domain

/**
 * common info across different period of [Purchase]
 * It can be used with [Period]
 */
enum class PeriodType {
    /**
     * Each Period carries exactly one of these in its periodType.
     */
    TRIAL,
    AFTER_TRIAL,
    INITIAL,
    RENEWAL
}
