/*
 * Builds the state of a paywall screen from billing and content lookups and publishes it through a
 * StateFlow. Creating the ViewModel launches one coroutine on the given dispatcher. That coroutine
 * first checks the billing inventory. On failure, or when prices may not be shown, it emits
 * FetchPriceFailure. On success it builds a yearly PaywallPriceInfo from the config's label and
 * trial days, loads the paywall content, and emits PremiumPrice.
 */
package com.dradatro.android.results.purchase.experiment.b

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.common.paywall.PriceTextsHelper
import com.dradatro.android.gold.util.GoldUtils
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.purchase.config.BaseResultsPaywallConfig
import com.dradatro.android.results.purchase.config.TrialPaywallConfig
import com.dradatro.android.results.purchase.data.PaywallPriceInfo
import com.dradatro.android.results.purchase.experiment.GetBillingInventoryUseCase
import com.dradatro.android.results.purchase.experiment.GetPaywallContentUseCase
import com.dradatro.android.results.purchase.sku.SkuType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The default showPrice and config are computed from the application argument passed here, so
 * supplying a different Application changes them as well.
 */
class PaywallExperimentViewModelB(
    application: Application = Locator.application(),
    helper: PriceTextsHelper = PriceTextsHelper(true, true),
    showPrice: Boolean = GoldUtils.canPurchaseGold(application),
    dispatcher: CoroutineDispatcher = RtDispatchers.background,
    private val config: BaseResultsPaywallConfig = TrialPaywallConfig(application),
    private val paywallContentUseCase: GetPaywallContentUseCase = GetPaywallContentUseCase(),
    private val billingInventoryUseCase: GetBillingInventoryUseCase = GetBillingInventoryUseCase()
) : AndroidViewModel(application) {
    /**
     * Starts at PremiumDefault and keeps that value until the init coroutine sets another one; a
     * billing result that is neither Success nor Failure leaves it unchanged.
     */
    val viewStateFlow: MutableStateFlow<ViewState> =
        MutableStateFlow(ViewState.PremiumDefault)

    private var premiumPrice: ViewState.PremiumPrice? = null

    init {
        // Runs once per instance and is cancelled with viewModelScope when the ViewModel is
        // cleared, so a slow lookup may never post its result.
        viewModelScope.launch(dispatcher) {
            val result = billingInventoryUseCase()

            if (result == GetBillingInventoryUseCase.Result.Failure) {
                viewStateFlow.value = ViewState.FetchPriceFailure
                return@launch
            }

            if (result == GetBillingInventoryUseCase.Result.Success) {
                // Even a successful inventory ends in FetchPriceFailure when showPrice is false,
                // so no price reaches the screen.
                if (!showPrice) {
                    viewStateFlow.value = ViewState.FetchPriceFailure
                    return@launch
                }

                val price =
                    helper.getPriceToSubscriptionPeriodPrice(config.label, config.trialDays, application)
                val priceInfo = PaywallPriceInfo(
                    price,
                    config.label,
                    SkuType.ONE_YEAR,
                    true
                )
                val content = paywallContentUseCase()

                // The stored value and the emitted one are separate instances built from the same
                // priceInfo and content.
                premiumPrice = ViewState.PremiumPrice(
                    priceInfo = priceInfo,
                    content = content
                )
                viewStateFlow.value = ViewState.PremiumPrice(priceInfo, content)
            }
        }
    }

    sealed class ViewState {
        object PremiumDefault : ViewState()
        class PremiumPrice(
            val priceInfo: PaywallPriceInfo,
            val content: GetPaywallContentUseCase.PaywallExperimentContent
        ) : ViewState()

        class PremiumTrial(val trialText: String) : ViewState()
        class PremiumPurchase(val priceInfo: PaywallPriceInfo) : ViewState()
        object FetchPriceFailure : ViewState()
    }
}
