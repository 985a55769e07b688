/*
 * Loads the billing inventory when the view model is created and turns the outcome into one
 * ViewState, exposed as a read-only StateFlow. The work runs in a coroutine on the given
 * dispatcher, and the inventory call and the content call each switch to their use case's own
 * dispatcher. A successful fetch for a gold user builds three PaywallPriceInfo entries, selects
 * the yearly one, stores it in yearlyPrice and posts PremiumPrices with the fetched content. The
 * two other shown paths post FetchPriceFailure, and until then the state stays PremiumDefault.
 */
package com.dradatro.android.results.purchase.experiment.c

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.app.MediaRouterThemeHelper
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for variant C of the paywall experiment.
 */
class PaywallExperimentViewModelC(
    application: Application = Locator.application(),
    priceTextsHelper: PriceTextsHelper = PriceTextsHelper(addInfoText = true, curlyBrackets = true),
    isGoldUser: Boolean = GoldUtils.isGoldUser(application),
    dispatcher: CoroutineDispatcher = RtDispatchers.background,
    private val config: BaseResultsPaywallConfig = TrialPaywallConfig(application),
    private val paywallContentUseCase: GetPaywallContentUseCase = GetPaywallContentUseCase(),
    private val billingInventoryUseCase: GetBillingInventoryUseCase = GetBillingInventoryUseCase(),
) : AndroidViewModel(application) {

    /**
     * The screen renders from one of these states; the argument-free states are singleton objects,
     * so they can be compared by identity.
     */
    sealed class ViewState {
        object PremiumDefault : ViewState()
        object FetchPriceFailure : ViewState()
        class Premium7DayTrial(val title: String) : ViewState()
        class PremiumPurchase(val price: PaywallPriceInfo) : ViewState()
        class PremiumPrices(
            val yearly: PaywallPriceInfo,
            val sixMonths: PaywallPriceInfo,
            val oneMonth: PaywallPriceInfo,
            val savings: Any,
            val selectedPrice: PaywallPriceInfo,
            val content: GetPaywallContentUseCase.PaywallExperimentContent,
        ) : ViewState()
    }

    /**
     * Starts as PremiumDefault, so collectors see that value until the init coroutine posts a
     * result.
     */
    private val mutableState = MutableStateFlow<ViewState>(ViewState.PremiumDefault)
    val state: StateFlow<ViewState> = mutableState

    /**
     * Set only on the gold-user success path, so it stays null until prices are built and after
     * any failure.
     */
    var yearlyPrice: PaywallPriceInfo? = null

    init {
        viewModelScope.launch(dispatcher) {
            // withContext suspends the launched coroutine until the inventory call returns, so no
            // price state is posted before the fetch finishes.
            val inventoryResult = withContext(billingInventoryUseCase.dispatcher) {
                billingInventoryUseCase()
            }
            // if billing inventory fetching failed don't allow purchase
            when (inventoryResult) {
                // isGoldUser is read once, as a constructor default, so a change of status after
                // creation is not seen here.
                GetBillingInventoryUseCase.Result.Success -> {
                    // if user is gold user -> show prices
                    if (isGoldUser) {
                        // Each period price text pairs one config field with a period count:
                        // config.label with config.trialDays here, then config.price with 6 and
                        // config.sku with 1.
                        val yearlyPeriodPrice =
                            priceTextsHelper.createPriceToSubscriptionPeriodPrice(config.label, config.trialDays, application)
                        val sixMonthsPeriodPrice = priceTextsHelper.createPriceToSubscriptionPeriodPrice(
                            config.price,
                            6,
                            application
                        )
                        val basePrice = priceTextsHelper.createPriceToSubscriptionPeriodPrice(config.sku, 1, application)
                        // Yearly is the only entry built with isSelectedPrice true, and the same
                        // instance is passed as selectedPrice, so both agree on the initial
                        // selection.
                        val yearlyPrice = PaywallPriceInfo(
                            fullPriceText = yearlyPeriodPrice,
                            executedPurchasePriceText = config.label,
                            skuType = SkuType.ONE_YEAR,
                            isSelectedPrice = true,
                        )
                        // The qualified this is needed because the local val yearlyPrice shadows
                        // the property of the same name.
                        this@PaywallExperimentViewModelC.yearlyPrice = yearlyPrice
                        val sixMonthsPriceInfo = PaywallPriceInfo(
                            fullPriceText = sixMonthsPeriodPrice,
                            executedPurchasePriceText = config.price,
                            skuType = SkuType.SIX_MONTHS,
                            isSelectedPrice = false,
                        )
                        val monthlyPriceInfo = PaywallPriceInfo(
                            fullPriceText = basePrice,
                            executedPurchasePriceText = config.sku,
                            skuType = SkuType.ONE_MONTH,
                            isSelectedPrice = false,
                        )
                        // Built from the yearly and monthly period texts and typed Any, so
                        // PremiumPrices carries it through unchanged.
                        val savings = MediaRouterThemeHelper.b1(
                            yearlyPeriodPrice,
                            basePrice
                        )
                        // Content is fetched after the prices are built, so PremiumPrices is
                        // posted once with prices and content together.
                        val priceTexts = withContext(paywallContentUseCase.dispatcher) {
                            paywallContentUseCase()
                        }
                        // post all content
                        mutableState.value = ViewState.PremiumPrices(
                            yearly = yearlyPrice,
                            sixMonths = sixMonthsPriceInfo,
                            oneMonth = monthlyPriceInfo,
                            savings = savings,
                            selectedPrice = yearlyPrice,
                            content = priceTexts
                        )
                    } else {
                        // show error
                        mutableState.value = ViewState.FetchPriceFailure
                    }
                }

                // A failed inventory fetch leads to the same state as a non-gold user, and
                // yearlyPrice stays null.
                GetBillingInventoryUseCase.Result.Failure -> {
                    // show error
                    mutableState.value = ViewState.FetchPriceFailure
                }
            }
        }
    }

}
