/*
 * Loads a gender-specific training plan for a trial paywall screen and reports the screen's button
 * presses to the session tracker. On construction, a coroutine on the injected dispatcher resolves
 * the SKU id and plan id, looks up the plan and exposes it as ViewState.Normal, then records
 * whether the user has selected any questionnaire options. The trial button formats a price for
 * the resolved SKU and sends a StartTrial event on the broadcast channel. The other click handlers
 * only track events. sku and tpId are set in that init coroutine, so handlers that read them rely
 * on it having run first.
 */
package com.dradatro.android.results.features.twelveweekplantrial

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.paywall.PriceTextsHelper
import com.dradatro.android.common.util.tracking.AppSessionTracker
import com.dradatro.android.constants.Gender
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.main.plantab.overview.model.PlanTabOverviewInteractor
import com.dradatro.android.results.features.questionnaire.repo.UserLevelRepo
import com.dradatro.android.results.features.questionnaire.repo.UserOptionsRepo
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.purchase.sku.SkuType
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch

/**
 * Every collaborator has a default, so a screen can pass just a context while tests inject fakes.
 * priceFormatter turns a product id and a month count into display text.
 */
internal class TwelveWeekPlanTrialPaywallViewModel(
    context: Context,
    userRepo: UserRepo = UserServiceLocator.userRepo(),
    private val skuType: SkuType = SkuType.TRIAL_ONE_YEAR,
    trainingPlanManager: TrainingPlanContentProviderManager = TrainingPlanContentProviderManager.getInstance(
        context
    ),
    private val priceFormatter: (String, Int) -> String = { productId, months ->
        PriceTextsHelper(true, true).getPriceTexts(productId, months, context).priceText
    },
    private val dispatcher: CoroutineDispatcher = RtDispatchers.background,
    userOptionsRepo: UserOptionsRepo = UserLevelRepo(RtApplication.getInstance()),
    private val tracker: AppSessionTracker = AppSessionTracker.getInstance(),
) : ViewModel() {

    // Both are set only inside the init coroutine. Reading either one earlier throws
    // UninitializedPropertyAccessException, as with any unset lateinit.
    lateinit var sku: String
    lateinit var tpId: String
    // Becomes true once at least one selected option is returned.
    private var hasSelectedOptions: Boolean = false

    val viewState = MutableLiveData<ViewState>()
    // Capacity 1 buffers a single pending event for subscribers.
    val events = BroadcastChannel<Event>(capacity = 1)

    init {
        viewModelScope.launch(dispatcher) {
            sku = skuType.getSkuId(context)
            // The offered plan depends on the user's gender
            tpId = if (userRepo.gender.invoke() == Gender.FEMALE) {
                // Takes the first id in the gender's list. Any gender other than FEMALE gets the
                // male list.
                PlanTabOverviewInteractor.femalePlanIds.first()
            } else {
                PlanTabOverviewInteractor.malePlanIds.first()
            }
            // If no plan matches tpId, or the conversion returns null, no view state is produced.
            val planData = trainingPlanManager.getTrainingPlanById(tpId)
                ?.toPlanData(context)
            if (planData != null) {
                viewState.j(ViewState.Normal(planData))
            }
            val selectedOptions = userOptionsRepo.getSelectedOptions()
            hasSelectedOptions = selectedOptions.any()
        }
    }


    fun onTrialStartClicked() {
        viewModelScope.launch {
            tracker.trackEvent("Premium Training Plan Trial Screen", "Trial Button Press")
            // With the default TRIAL_ONE_YEAR, the price text is built from the resolved sku and
            // that type's month count.
            val priceText = priceFormatter(sku, skuType.months)
            // offer never suspends. If the channel cannot accept the event at once, it is not
            // delivered.
            events.offer(Event.StartTrial(priceText = priceText))
        }
    }

    // This handler and the two below send no event. Each only logs its own action label under the
    // same screen category.
    fun onDismissClicked() {
        viewModelScope.launch {
            tracker.trackEvent("Premium Training Plan Trial Screen", "No Button Press")
        }
    }

    fun onDismissBottomSheet() {
        viewModelScope.launch {
            tracker.trackEvent("Premium Training Plan Trial Screen", "Confirmation Close")
        }
    }

    fun onBottomSheetCtaClicked() {
        viewModelScope.launch {
            tracker.trackEvent("Premium Training Plan Trial Screen", "Confirmation Button Press")
        }
    }

    // Normal is the only state, and it carries the loaded plan.
    sealed class ViewState {
        class Normal(val planData: PlanData) : ViewState()
    }

    sealed class Event {
        class StartTrial(val priceText: String) : Event()

        object Dismiss : Event()

        class PurchaseClicked(val skuType: SkuType) : Event()

        class StartTrainingPlanObreTro(
            val trainingPlanId: String,
            val showObreTro: Boolean
        ) : Event()

    }
}
