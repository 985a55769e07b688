/*
 * Backs the paywall screen. It publishes a `ViewState` through `viewStateFlow`, starting with
 * `PremiumDefault`, which holds the terms and privacy URLs. A background coroutine started in
 * `init` then replaces that state with `PremiumPrices` or `FetchPriceFailure`. The device country
 * picks between each `SkuType`'s `standardSkuId` and `exceptionSkuId`, both for billing lookups
 * and for the stored sku. The click handlers send tracking events tagged with `uiSource`. Two of
 * them also read `highlightPriceInfo`, which stays null until the price load succeeds.
 */
package com.dradatro.android.results.purchase

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.billing.BillingStore
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.common.paywall.PriceTextsHelper
import com.dradatro.android.common.util.WebserviceUtils
import com.dradatro.android.gold.util.GoldConstants
import com.dradatro.android.gold.util.GoldUtils
import com.dradatro.android.login.termsofservice.PrivacyNoticeUrlUseCase
import com.dradatro.android.login.termsofservice.TermsAndConditionsUrlUseCase
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.data.PaywallPriceInfo
import com.dradatro.android.results.purchase.data.SkuType
import com.dradatro.android.results.purchase.usecase.GetBillingInventoryUseCase
import com.dradatro.android.results.purchase.usecase.GetPaywallConfigUseCase
import com.dradatro.android.results.purchase.usecase.GetPaywallContentUseCase
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import android.telephony.TelephonyManager

/**
 * `paywallContentUseCase` is invoked only once, when `PremiumPrices` is built. `uiSource` is used
 * only as the `ui_source` tracking parameter.
 */
class PaywallViewModel(
    private val paywallContentUseCase: GetPaywallContentUseCase,
    private val uiSource: PaywallTracking.UiSource
) : AndroidViewModel(Locator.instance.appContext) {

    sealed class ViewState {
        object FetchPriceFailure : ViewState()
        class Premium7DayTrial(val trialDescription: String?) : ViewState()

        class PremiumDefault(
            val termsAndConditionsUrl: String,
            val privacyNoticeUrl: String
        ) : ViewState()

        class PremiumPurchase(val priceInfo: PaywallPriceInfo?) : ViewState()

        /**
         * Any of the three price infos is null when the config lists fewer than three skus or an
         * entry is not a `SkuType`. `discountPercent` stays -1 when no discount could be computed.
         */
        class PremiumPrices(
            val firstPriceInfo: PaywallPriceInfo?,
            val secondPriceInfo: PaywallPriceInfo?,
            val thirdPriceInfo: PaywallPriceInfo?,
            val discountPercent: Int,
            val highlightPriceInfo: PaywallPriceInfo?,
            val selectedPriceInfo: PaywallPriceInfo?,
            val experimentContent: GetPaywallContentUseCase.PaywallExperimentContent,
        ) : ViewState()
    }

    /**
     * Written only by the background load in `init`, after validation has passed. Tracking calls
     * made before that, or after a failed load, skip the Purchase feature event.
     */
    var highlightPriceInfo: PaywallPriceInfo? = null
    private val priceTextsHelper = PriceTextsHelper()
    private val backgroundDispatcher: CoroutineDispatcher = RtDispatchers.io
    private val paywallConfigUseCase = GetPaywallConfigUseCase()
    private val billingInventoryUseCase = GetBillingInventoryUseCase()
    /**
     * Assigned once in `init` before the coroutine launches, so every sku lookup sees the same
     * country decision.
     */
    private val isNotGoldCountry: Boolean
    private val trackingReporter: CommonTracker =
        ProjectConfiguration.getInstance<ProjectConfiguration>().trackingReporter

    val viewStateFlow: MutableStateFlow<ViewState>
    /**
     * Points to the same flow as `viewStateFlow`, typed read-only for observers.
     */
    val viewState: StateFlow<ViewState>

    init {
        val app: Application = getApplication()
        val isGoldInstalled = GoldUtils.isPlayStoreInstalled(app)
        val userRepo = UserServiceLocator.getUserRepo()
        // country from the SIM card, falling back to the logged-in user's country
        var simCountryIso: String? =
            (app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
        // Upper-casing with `Locale.US` keeps the `GOLD_COUNTRIES` lookup independent of the
        // device's default locale.
        if (!TextUtils.isEmpty(simCountryIso)) {
            simCountryIso = simCountryIso!!.uppercase(Locale.US)
        } else if (userRepo.isUserLoggedIn.invoke()) {
            simCountryIso = userRepo.countryCode.invoke().uppercase(Locale.US)
        }
        // With no SIM country and no logged-in user, the country counts as not gold, so
        // `standardSkuId` is used.
        val isGoldCountry = !TextUtils.isEmpty(simCountryIso) &&
            GoldConstants.GOLD_COUNTRIES.contains(simCountryIso)
        isNotGoldCountry = !isGoldCountry
        val packageName = app.applicationInfo.packageName.replace(".", "_")
        val termsAndConditionsUrl: String = TermsAndConditionsUrlUseCase(
            packageName,
            WebserviceUtils.getWebPortalUrl(),
            app.getString(R.string.app_language)
        ).buildUrl()
        val privacyNoticeUrl: String = PrivacyNoticeUrlUseCase(
            packageName,
            WebserviceUtils.getWebPortalUrl(),
            app.getString(R.string.app_language)
        ).buildUrl()
        // The initial state must exist before the coroutine below starts, because that coroutine
        // overwrites `viewStateFlow.value`.
        viewStateFlow = MutableStateFlow(ViewState.PremiumDefault(termsAndConditionsUrl, privacyNoticeUrl))
        viewState = viewStateFlow

        viewModelScope.launch(backgroundDispatcher) {
            val billingSkus = billingInventoryUseCase()
            // Only `Failure` moves to `FetchPriceFailure`. Any other non-`Success` result returns
            // and leaves the `PremiumDefault` state in place.
            if(billingSkus != GetBillingInventoryUseCase.Result.Success) {
                if (billingSkus == GetBillingInventoryUseCase.Result.Failure) {
                    viewStateFlow.value = ViewState.FetchPriceFailure
                }
                return@launch
            }
            if (!isGoldInstalled) {
                viewStateFlow.value = ViewState.FetchPriceFailure
                return@launch
            }
            // `require` and `requireNotNull` in `validatePriceInfo` throw
            // `IllegalArgumentException`, and its `!!` can throw `NullPointerException`. Both are
            // caught below. So a single sku without a usable price, for example when offline,
            // turns the whole screen into `FetchPriceFailure`.
            try {
                val config = paywallConfigUseCase()
                // `getOrNull` gives null for a shorter list and `as?` gives null for a
                // non-`SkuType` entry; either way no price info is built or validated for that
                // slot.
                val priceInfo1 = (config.skuData.skus.getOrNull(0) as? SkuType)?.let {
                    createPriceInfo(
                        it
                    ).also {
                        validatePriceInfo(it)
                    }
                }
                val priceInfo2 = (config.skuData.skus.getOrNull(1) as? SkuType)?.let {
                    createPriceInfo(
                        it
                    ).also {
                        validatePriceInfo(it)
                    }
                }

                val priceInfo3 = (config.skuData.skus.getOrNull(2) as? SkuType)?.let {
                    createPriceInfo(
                        it
                    ).also {
                        validatePriceInfo(it)
                    }
                }

                // falls back to the first sku when no highlighted one is configured
                highlightPriceInfo = ((config.skuData.highlightSku as? SkuType)
                    ?: (config.skuData.skus.getOrNull(0) as? SkuType))?.let {
                    createPriceInfo(it)
                }.also {
                    it?.let { validatePriceInfo(it) }
                }

                // Unlike `highlightPriceInfo`, this uses no first-sku fallback. Without a
                // configured highlight sku, `discountPercent` stays -1.
                val highlightedPeriodPrice = (config.skuData.highlightSku as? SkuType)?.let {
                    createSubscriptionPeriodPrice(it)
                }

                val skuWithLowestMonthsOfSubscription = config.findSkuWithLowestMonths()?.let {
                    createSubscriptionPeriodPrice(it)
                }

                // Compares the highlighted plan's per-month price with the shortest plan's
                // per-month price. Example: 12 months at 48,000,000 micros against 1 month at
                // 8,000,000 micros gives 100 - (48e6·100·1)/(12·8e6) = 100 - 50 = 50. `toInt`
                // truncates any fraction.
                var discountPercent = -1
                if (highlightedPeriodPrice != null && skuWithLowestMonthsOfSubscription != null) {
                    val highlightMonths = highlightedPeriodPrice.numberOfPeriods
                    val lowestMonths = skuWithLowestMonthsOfSubscription.numberOfPeriods
                    // A discount is computed only when the highlighted plan spans more months than
                    // the shortest plan. Equal lengths keep -1.
                    if (highlightMonths != null && lowestMonths != null && highlightMonths > lowestMonths) {
                        discountPercent =
                            (100f - (highlightedPeriodPrice.price * 100f * lowestMonths) / (highlightMonths * skuWithLowestMonthsOfSubscription.price)).toInt()
                    }
                }

                // `selectedPriceInfo` starts equal to `highlightPriceInfo`, so the highlighted
                // plan is preselected.
                viewStateFlow.value = ViewState.PremiumPrices(
                    firstPriceInfo = priceInfo1,
                    secondPriceInfo = priceInfo2,
                    thirdPriceInfo = priceInfo3,
                    discountPercent = discountPercent,
                    highlightPriceInfo = highlightPriceInfo,
                    selectedPriceInfo = highlightPriceInfo, //preselect highlighted pricing
                    experimentContent = paywallContentUseCase(),
                )
            } catch (e: Exception) {
                APMUtils.logErrorOnce("Paywall", e, false)
                viewStateFlow.value = ViewState.FetchPriceFailure
            }
        }
    }

    /**
     * Picks the sku id by the same country rule as `createSubscriptionPeriodPrice`. Both the
     * chosen id and the full `SkuType` are stored, because the tracking methods later resolve the
     * type back from the id.
     */
    private fun PaywallViewModel.createPriceInfo(skuType: SkuType): PaywallPriceInfo {
        val sku = if (isNotGoldCountry) skuType.standardSkuId else skuType.exceptionSkuId
        return PaywallPriceInfo(
            subscriptionPeriod = createSubscriptionPeriodPrice(skuType),
            sku = sku,
            skuType = skuType,
        )
    }

    /**
     * Fields other than `periodText` are filled only when `createSubscriptionPeriodPrice` had a
     * sku id and a connection. A null `numberOfPeriods` fails at `!!`, and a zero price fails the
     * `price > 0f` check.
     */
    private fun PaywallViewModel.validatePriceInfo(priceInfo: PaywallPriceInfo) {
        priceInfo.subscriptionPeriod.let {
            requireNotNull(it.periodText)
            requireNotNull(it.currency)
            requireNotNull(it.priceText)
            require(it.price > 0f)
            require(it.numberOfPeriods?.toFloat()!! > 0f)
        }
    }

    /**
     * `periodText` is always set from the `purchase_x_month` plural. The billing price,
     * `currency`, `priceText` and `numberOfPeriods` are set only when the sku id is non-empty and
     * the device is connected. `price` holds the micros value as a float, e.g. 4,990,000 for 4.99.
     */
    private fun createSubscriptionPeriodPrice(skuType: SkuType): PriceTextsHelper.PriceToSubscriptionPeriodPrice {
        val application: Application = getApplication()
        val numberOfMonths = skuType.months
        val skuId = if (isNotGoldCountry) skuType.standardSkuId else skuType.exceptionSkuId
        val context: Context = application
        val priceText = context.resources.getQuantityString(
            R.plurals.purchase_x_month,
            numberOfMonths,
            numberOfMonths
        )
        val priceToSubscriptionPeriodPrice = priceTextsHelper.PriceToSubscriptionPeriodPrice()
        priceToSubscriptionPeriodPrice.periodText = priceText
        val connectivityMonitorApplication: ConnectionStateMonitor =
            ConnectivityReceiver.getConnectionStateMonitor(application.applicationContext as Application)
        var readableText: String? = null
        if (!TextUtils.isEmpty(skuId) && connectivityMonitorApplication.isConnected()) {
            val billingStore = BillingStore.getInstance(context)
            val unifiedPrice = billingStore.getPrice(skuId)
            val priceCurrency = billingStore.getPriceCurrency(skuId)
            priceToSubscriptionPeriodPrice.price = billingStore.getPriceMicros(skuId).toFloat()
            // An empty `unifiedPrice` falls back to the plural period text. Otherwise only 1, 6
            // and 12 months get a formatted string. Any other month count leaves `priceText` null,
            // which then fails validation.
            readableText = if (TextUtils.isEmpty(unifiedPrice) || !connectivityMonitorApplication.isConnected()) {
                priceText
            } else {
                when (numberOfMonths) {
                    1 -> context.getString(
                        R.string.premium_purchase_price_per_month,
                        PriceTextsHelper.formatPrice(priceToSubscriptionPeriodPrice.price, priceCurrency)
                    )

                    6 -> context.getString(
                        R.string.premium_purchase_price_per_six_months,
                        PriceTextsHelper.formatPrice(priceToSubscriptionPeriodPrice.price, priceCurrency)
                    )

                    12 -> context.getString(
                        R.string.premium_purchase_price_per_year,
                        PriceTextsHelper.formatPrice(priceToSubscriptionPeriodPrice.price, priceCurrency)
                    )

                    else -> null
                }
            }
            // `currency` receives the `getPrice` result, not the `getPriceCurrency` value that is
            // used only for formatting above.
            priceToSubscriptionPeriodPrice.currency = unifiedPrice
            priceToSubscriptionPeriodPrice.priceText = readableText
            priceToSubscriptionPeriodPrice.numberOfPeriods = numberOfMonths
        }
        return priceToSubscriptionPeriodPrice
    }

    /**
     * Sends the decline click with the screen's `ui_source`. It runs on the IO dispatcher inside
     * `viewModelScope`, so it is dropped if the ViewModel is cleared first.
     */
    fun onBackPressed() {
        viewModelScope.launch(backgroundDispatcher) {
            trackingReporter.trackUsageInteractionWithParams(
                getApplication<Application>(),
                "click.decline",
                "paywall_screens",
                mapOf("ui_source" to uiSource.trackingName)
            )
        }
    }

    /**
     * The trial-or-purchase event is chosen from `highlightPriceInfo`, not from the state's
     * `selectedPriceInfo`. It is `start trial` only when `SkuType.fromSkuId` resolves the stored
     * sku to a trial type.
     */
    fun onPurchaseCompleted() {
        viewModelScope.launch(backgroundDispatcher) {
            trackingReporter.trackUsageInteractionWithParams(
                getApplication<Application>(),
                "click.purchase_completion",
                "paywall_screens",
                mapOf("ui_source" to uiSource.trackingName)
            )

            highlightPriceInfo?.let {
                val info = SkuType.fromSkuId(it.sku)
                val isTrialStart = info != null && info.isTrial
                val event = if (isTrialStart) {
                    "start trial"
                } else {
                    "finish purchase"
                }
                trackingReporter.trackFeatureInteraction("Purchase", event)
            }
        }
    }

    /**
     * Mirrors `onPurchaseCompleted` with the CTA click and the `initiate` events. If prices have
     * not loaded, only the usage click is tracked.
     */
    fun onUnlockPremiumClicked() {
        viewModelScope.launch(backgroundDispatcher) {
            trackingReporter.trackUsageInteractionWithParams(
                getApplication<Application>(),
                "click.purchase_cta",
                "paywall_screens",
                mapOf("ui_source" to uiSource.trackingName)
            )

            highlightPriceInfo?.let {
                val info = SkuType.fromSkuId(it.sku)
                val isTrialStart = info != null && info.isTrial
                val event = if (isTrialStart) {
                    "initiate trial start"
                } else {
                    "initiate purchase"
                }
                trackingReporter.trackFeatureInteraction("Purchase", event)
            }
        }
    }
}
