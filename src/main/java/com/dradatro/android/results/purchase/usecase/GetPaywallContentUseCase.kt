/*
 * Returns the two string resource ids given at construction, wrapped as paywall content on the
 * main dispatcher, without loading anything.
 */
package com.dradatro.android.results.purchase.usecase

import androidx.annotation.StringRes
import com.dradatro.android.results.co.RtDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetPaywallContentUseCase(
    @StringRes private val headlineResourceId: Int,
    @StringRes private val sublineResourceId: Int,
) {
    private val dispatcher: CoroutineDispatcher = RtDispatchers.main

    suspend operator fun invoke() = withContext(dispatcher) {
        PaywallExperimentContent(
            headlineResourceId = headlineResourceId,
            sublineResourceId = sublineResourceId
        )
    }

    /**
     * As a data class, two instances are equal when both resource ids match.
     */
    data class PaywallExperimentContent(
        @StringRes val headlineResourceId: Int,
        @StringRes val sublineResourceId: Int
    )
}
