/*
 * Records when and why a purchase was cancelled, plus optional survey answers.
 */
package com.dradatro.android.network.billing.data

data class CancellationData(
        val cancellationDate: Long,
        val reason: String,
        val surveyReason: String? = null,
        val surveyUserInput: String? = null
)
