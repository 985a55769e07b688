package com.dradatro.android.network.billing.domain

/**
 * common info across cancelled [Purchase]
 * It can be used with [Purchase]
 */
data class Cancellation(
    val cancellationDate: Long,
    val reason: String,
    val surveyReason: String?,
    val surveyUserInput: String?
)
