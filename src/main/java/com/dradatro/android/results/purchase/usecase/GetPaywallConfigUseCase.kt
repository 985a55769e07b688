/*
 * Loads the dynamic paywall data on the IO dispatcher and wraps only its active SKU in a
 * PaywallConfig.
 */
package com.dradatro.android.results.purchase.usecase

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.dynamicpaywall.RtDynamicPaywall
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.purchase.config.PaywallConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetPaywallConfigUseCase {

    /**
     * This is built when the use case is constructed, and the cast throws ClassCastException if
     * the application instance is not a ResultsApplication.
     */
    private val paywall =
        RtDynamicPaywall(
            config = (RtApplication.getInstance() as ResultsApplication).dynamicPaywallConfig,
            gson = Locator.instance.gson,
            application = Locator.instance.appContext
        )

    private val dispatcher: CoroutineDispatcher = RtDispatchers.io

    /**
     * The inferred return type is PaywallConfig.
     */
    suspend operator fun invoke() = withContext(dispatcher) {
        PaywallConfig(
            paywall
                .loadPaywallData()
                .activeSku()
        )
    }
}
