package com.dradatro.android.network.billing.domain

/**
 * common info across different types of duration
 * It can be used with [Duration]
 */
enum class DurationType {
    /**
     * Paired with Duration.amount; for example, amount 3 with MONTH means three months.
     */
    DAY,
    WEEK,
    MONTH,
    YEAR
}
