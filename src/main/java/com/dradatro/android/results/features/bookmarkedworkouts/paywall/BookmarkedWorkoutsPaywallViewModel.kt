/*
 * Builds the view state for the bookmarked-workouts paywall and saves the bookmarked workout once
 * the user turns out to be a gold user. Both jobs start in the constructor's init block and run in
 * viewModelScope, so they stop when the ViewModel is cleared. The save job reacts to each value of
 * the user's gold flag. The price job runs once, on the injected dispatcher. When gold is
 * available, it asks the helper for yearly, six-month and monthly prices and combines them into a
 * Normal state. Otherwise it produces a FetchPriceFailure state.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.paywall

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.app.MediaRouterThemeHelper
import com.dradatro.android.common.paywall.PriceTextsHelper
import com.dradatro.android.constants.Gender
import com.dradatro.android.gold.util.GoldUtils
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkoutType
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.config.BaseResultsPaywallConfig
import com.dradatro.android.results.purchase.config.ResultsPaywallConfig
import com.dradatro.android.results.purchase.sku.SkuType
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Default arguments pull collaborators from service locators, and any of them can be passed in
 * instead. A save can only happen when both workoutId and workoutType are non-null.
 */
class BookmarkedWorkoutsPaywallViewModel(
    context: Context,
    private val workoutId: String?,
    private val workoutType: BookmarkedWorkoutType?,
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo(),
    helper: PriceTextsHelper = PriceTextsHelper(true, true),
    private val paywallConfig: BaseResultsPaywallConfig = ResultsPaywallConfig(context),
    private val isGold: Boolean = GoldUtils.isGoldAvailable(context),
    private val workoutsRepo: BookmarkedWorkoutsRepo = Locator.instance.bookmarkedWorkouts().repo(),
    private val dispatcher: CoroutineDispatcher = RtDispatchers.background
) : ViewModel() {

    /**
     * In this class, showDiscount is true only for the yearly entry.
     */
    data class PriceInfo(
        val subscriptionPeriod: PriceTextsHelper.PriceToSubscriptionPeriodPrice?,
        val sku: String?,
        val skuType: SkuType?,
        val showDiscount: Boolean
    )

    /**
     * Both states carry imageRes, so the failure state can still show the gender-based image.
     */
    sealed class ViewState {
        abstract val imageRes: Int

        class Normal(
            @DrawableRes override val imageRes: Int,
            val yearlyInfo: PriceInfo,
            val sixMonthInfo: PriceInfo,
            val monthlyInfo: PriceInfo,
            val savingsPercent: Int,
            val bestOfferInfo: PriceInfo
        ) : ViewState()

        class FetchPriceFailure(@DrawableRes override val imageRes: Int) : ViewState()
    }

    /**
     * Holds no value until the price coroutine in init finishes.
     */
    val viewState = MutableLiveData<ViewState>()

    @DrawableRes
    private val paywallImageRes: Int
        get() = if (userRepo.gender() == Gender.MALE) {
            R.drawable.img_paywall_male
        } else {
            R.drawable.img_paywall_female
        }

    init {
        // Each true value emitted by the gold flag launches a new save with the current time, so
        // repeated true values call the repo again.
        userRepo.isGoldUser.asFlow().onEach {
            if (it && workoutId != null && workoutType != null) {
                // Store the bookmarked workout once the flag turns true
                viewModelScope.launch(dispatcher) {
                    workoutsRepo.saveBookmarkedWorkout(workoutId, workoutType, System.currentTimeMillis())
                }
            }
        }.launchIn(viewModelScope)

        // isGold is fixed at construction, so this choice is made only once per ViewModel.
        viewModelScope.launch(dispatcher) {
            if (isGold) {
                val yearlyPrice = helper.getSubscriptionPeriodPrice(
                    paywallConfig.getYearlySku(),
                    paywallConfig.getYearlyMonths(),
                    context
                )
                // The month counts are fixed here (6, then 1), while the yearly count comes from
                // the config.
                val sixMonthPrice = helper.getSubscriptionPeriodPrice(
                    paywallConfig.getSixMonthSku(),
                    6,
                    context
                )
                val monthlyPrice = helper.getSubscriptionPeriodPrice(
                    paywallConfig.getMonthlySku(),
                    1,
                    context
                )
                // The same yearlyInfo object is also passed as bestOfferInfo, so the best offer is
                // always the yearly plan.
                val yearlyInfo = PriceInfo(
                    yearlyPrice,
                    paywallConfig.getYearlySku(),
                    SkuType.ONE_YEAR,
                    true
                )
                val state = ViewState.Normal(
                    paywallImageRes,
                    yearlyInfo,
                    PriceInfo(
                        sixMonthPrice,
                        paywallConfig.getSixMonthSku(),
                        SkuType.SIX_MONTHS,
                        false
                    ),
                    PriceInfo(
                        monthlyPrice,
                        paywallConfig.getMonthlySku(),
                        SkuType.ONE_MONTH,
                        false
                    ),
                    MediaRouterThemeHelper.b1(yearlyPrice, monthlyPrice),
                    yearlyInfo
                )

                viewState.j(state)
            } else {
                // In this branch no prices are requested at all.
                viewState.j(ViewState.FetchPriceFailure(paywallImageRes))
            }
        }
    }
}
