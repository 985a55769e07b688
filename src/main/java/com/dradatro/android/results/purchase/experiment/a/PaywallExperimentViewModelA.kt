/*
 * A view model that drives a paywall screen through a LiveData of ViewState. Its init block starts
 * two coroutines that run at the same time. One sets an initial state on the main dispatcher from
 * the premium flag. The other loads billing inventory on the default dispatcher and, on success
 * for a premium user, builds yearly, six-month and one-month price options into premiumPaywall and
 * paywallPriceInfo. Because both coroutines write viewState, the state observers see depends on
 * which one finishes last.
 */
package com.dradatro.android.results.purchase.experiment.a

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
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
import kotlinx.coroutines.launch

/**
 * Each default is read once, when the view model is built, so isPremium does not follow later
 * changes to the premium status.
 */
internal class PaywallExperimentViewModelA(
    application: Application = Locator.application,
    priceTextsHelper: PriceTextsHelper = PriceTextsHelper(true, true),
    isPremium: Boolean = GoldUtils.isPremium(application),
    defaultDispatcher: CoroutineDispatcher = RtDispatchers.Default,
    private val dispatcher: CoroutineDispatcher = RtDispatchers.Main,
    private val config: BaseResultsPaywallConfig = TrialPaywallConfig(application),
    private val paywallContentUseCase: GetPaywallContentUseCase = GetPaywallContentUseCase(),
    private val billingInventoryUseCase: GetBillingInventoryUseCase = GetBillingInventoryUseCase(),
) : AndroidViewModel(application) {

    /**
     * Stays unassigned until the inventory coroutine reaches its success branch, and reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var premiumPaywall: ViewState.PremiumPaywall
    /**
     * Writers on the main dispatcher use value, and writers on the default dispatcher use
     * postValue, because setting value directly requires the main thread.
     */
    val viewState: MutableLiveData<ViewState> = MutableLiveData()
    /**
     * Stays null unless the inventory succeeds for a premium user, in which case it holds the
     * yearly option.
     */
    internal var paywallPriceInfo: PaywallPriceInfo? = null

    /**
     * A sealed hierarchy, so an exhaustive when over a ViewState needs no else branch.
     */
    sealed class ViewState {
        object FetchPriceFailure : ViewState()

        class PremiumBenefits(val content: GetPaywallContentUseCase.PaywallExperimentContent) :
            ViewState()

        class Premium7DayTrial(val trialPeriod: String) : ViewState()

        class PremiumPurchase(val priceInfo: PaywallPriceInfo) : ViewState()

        /**
         * The init block passes the yearly option as selectedPrice, so the yearly option starts
         * out selected.
         */
        class PremiumPaywall(
            val yearlyPrice: PaywallPriceInfo,
            val sixMonthPrice: PaywallPriceInfo,
            val oneMonthPrice: PaywallPriceInfo,
            val savings: Any,
            val selectedPrice: PaywallPriceInfo,
        ) : ViewState()
    }

    init {
        viewModelScope.launch(dispatcher) {
            viewState.value = if (isPremium) {
                ViewState.PremiumBenefits(paywallContentUseCase.invoke())
            } else {
                ViewState.FetchPriceFailure
            }
        }

        // Runs off the main thread so that the billing call and the price formatting do not block
        // the UI.
        viewModelScope.launch(defaultDispatcher) {
            val result = billingInventoryUseCase.invoke()
            // Any result other than Success or Failure leaves viewState unchanged.
            if (result == GetBillingInventoryUseCase.Result.Success) {
                if (isPremium) {
                    // The trial text is built from config.label and config.trialDays.
                    val trialPeriodText = priceTextsHelper.getPriceToSubscriptionPeriodPrice(
                        config.label,
                        config.trialDays,
                        application
                    )

                    // Uses config.price with a period count of 6 for the six-month option.
                    val monthlyPriceText =
                        priceTextsHelper.getPriceToSubscriptionPeriodPrice(config.price, 6, application)

                    val oneMonthPriceText =
                        priceTextsHelper.getPriceToSubscriptionPeriodPrice(config.sku, 1, application)

                    val skuType = SkuType.ONE_YEAR
                    // The last argument is true only for the yearly option, while the six-month
                    // and one-month options pass false.
                    val yearlyPrice = PaywallPriceInfo(trialPeriodText, config.label, skuType, true)
                    paywallPriceInfo = yearlyPrice
                    val sixMonthSkuType = SkuType.SIX_MONTHS
                    val sixMonthPrice = PaywallPriceInfo(
                        monthlyPriceText,
                        config.price,
                        sixMonthSkuType,
                        false
                    )

                    val oneMonthSkuType = SkuType.ONE_MONTH
                    val oneMonthPrice = PaywallPriceInfo(
                        oneMonthPriceText,
                        config.sku,
                        oneMonthSkuType,
                        false
                    )
                    val savePercentage = MediaRouterThemeHelper.b1(
                        trialPeriodText,
                        oneMonthPriceText
                    )

                    // Built with the three options, and the result of the b1 call becomes its
                    // savings value.
                    premiumPaywall = ViewState.PremiumPaywall(
                        yearlyPrice,
                        sixMonthPrice,
                        oneMonthPrice,
                        savePercentage,
                        yearlyPrice
                    )
                } else {
                    // Uses postValue because this code runs on the default dispatcher.
                    viewState.postValue(ViewState.FetchPriceFailure)
                }
            } else if (result == GetBillingInventoryUseCase.Result.Failure) {
                viewState.postValue(ViewState.FetchPriceFailure)
            }
        }
    }

    /**
     * Always returns true, so callers treat every back press as handled, while the benefits
     * content loads in a coroutine after the method returns.
     */
    fun shouldInterceptBackPress(): Boolean {
        // Show the premium benefits instead of leaving the screen
        viewModelScope.launch(dispatcher) {
            viewState.value = ViewState.PremiumBenefits(paywallContentUseCase.invoke())
        }
        return true
    }
}
