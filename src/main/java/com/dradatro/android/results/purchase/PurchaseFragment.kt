/*
 * Base fragment for purchase screens that follows a purchase from the tap to the welcome screen.
 * onPurchaseClicked marks an attempt, and onResume reports it once to CRM. A local
 * "billing-update" broadcast for an unverified gold SKU records the order in GoldModel and queues
 * GoldPurchaseService. GoldPurchasedEvent opens a verifying dialog, and
 * GoldPurchaseVerificationDoneEvent closes it; on success it sends CRM and Adjust events and calls
 * onPurchaseCompleted. The EventBus handlers only run between onStart and onStop, and the host
 * activity must implement BillingProvider or onViewCreated throws.
 */
package com.dradatro.android.results.purchase

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.GoldPurchaseService
import androidx.core.app.JobIntentService
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dradatro.android.billing.BillingStore
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.common.ui.layout.Dialogs
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.common.util.tracking.TrackingParams
import com.dradatro.android.constants.Gender
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.events.CrmJourneyStatusEvent
import com.dradatro.android.crm.events.journey.CrmPremiumSubscriptionPurchaseEvent
import com.dradatro.android.gold.BillingProvider
import com.dradatro.android.gold.GoldProvider
import com.dradatro.android.gold.activities.GoldPurchaseSuccessActivity
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent
import com.dradatro.android.gold.events.GoldPurchasedEvent
import com.dradatro.android.gold.model.GoldModel
import com.dradatro.android.gold.util.GoldTracker
import com.dradatro.android.gold.util.GoldUtils
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.data.SkuType
import com.dradatro.android.results.purchase.events.PremiumPurchaseTriggerEvent
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.user2.UserServiceLocator
import java.text.NumberFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Instrumented
abstract class PurchaseFragment: Fragment(), TraceFieldInterface {

    /**
     * Reacts only while the host activity is not finishing and the broadcast carries a "sku"
     * extra. Work is queued only for a non-empty SKU that is one of the configured gold SKUs and
     * is not yet verified in BillingStore, so broadcasts for a verified SKU do nothing.
     */
    private val billingUpdateReceiver =  object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            activity?.takeUnless { it.isFinishing }
            ?.takeIf { intent.hasExtra("sku") }
            ?.apply {
                val sku = intent.getStringExtra("sku")

                if (!TextUtils.isEmpty(sku)) {
                    GoldProvider.getInstance(this)
                    if (ProjectConfiguration.getInstance().allGoldSkus.any { it.equals(sku) }
                          && !BillingStore.getInstance(this).isVerified(sku)) {
                        // Either flag counts as a purchase to record. Without one, the service is
                        // still queued but purchaseData is left as it was.
                        val update = intent.getBooleanExtra("updatePurchase", false) ||
                          intent.getBooleanExtra("newPurchase", false)

                        if (update) {
                            val orderId = intent.getStringExtra("orderId")
                            val uiSource = GoldTracker.getInstance().uiSource
                            // Stores the SKU, the order id and the paywall source from
                            // GoldTracker, and the verification-done handler later reads this SKU
                            // back for tracking.
                            GoldModel.getInstance().purchaseData.setPurchase(sku, orderId, uiSource)
                        }

                        val i = Intent(this, GoldPurchaseService::class.java)
                        // Job id 2000 ties this work to GoldPurchaseService. The Intent carries no
                        // extras, so the service takes nothing from this broadcast.
                        JobIntentService.enqueueWork(this, GoldPurchaseService::class.java, 2000, i)
                    }
                }
            }
        }
    }

    var _nr_trace: Trace? = null
    override fun _nr_setTrace(trace: Trace?) {
        try {
            _nr_trace = trace
        } catch(exception: Exception) {
            // no op
        }
    }
    private var active = false // do not show dialogs when not visible
    /**
     * Set by onPurchaseClicked and cleared in onResume and onViewCreated, so an attempt is
     * reported at most once, on the first resume after the click.
     */
    private var isAttemptingPurchase = false
    /**
     * True while progressDialog is open. It prevents a second verifying dialog and tells teardown
     * whether there is a dialog to dismiss.
     */
    private var verificationDialogShown = false
    /**
     * Remembers whether the receiver was registered, so onDestroyView unregisters it only in that
     * case.
     */
    private var playStoreInstalled = false
    private var progressDialog: ProgressDialog? = null

    override fun onDestroyView() {
        if (verificationDialogShown) {
            Dialogs.dismissDialog(activity, progressDialog)
        }
        if (playStoreInstalled) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(billingUpdateReceiver)
        }
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GoldPurchasedEvent?) {
        // Keeps at most one verifying dialog open, and none is opened while the fragment is not
        // started.
        if (!verificationDialogShown && active) {
            verificationDialogShown = true
            progressDialog = GoldUtils.showVerifyingDialog(context)
        }
    }

    open fun onPurchaseClicked(sku: String, i: Int) {
        isAttemptingPurchase = true
        // A SKU that SkuType does not know, or a null isTrial, is tracked as a purchase rather
        // than a trial start.
        AdjustTracker.getInstance().trackFeatureInteraction("Purchase", when (SkuType.fromSkuId(sku)?.isTrial) {
            true -> "initiate trial start"
            else -> "initiate purchase"
        })
    }

    /**
     * Marks the user as gold locally, then opens the success screen. The greeting is chosen by
     * gender (any value other than FEMALE gets the male text) and filled with the user's first
     * name.
     */
    open fun onPurchaseCompleted() {
        UserServiceLocator.getUserRepo3().isGoldUser.set(true)

        val messageTitle = with(UserServiceLocator.getUserRepo3()) {
            val welcomeMsgRes = when(gender()) {
                Gender.FEMALE -> R.string.welcome_user_female
                else -> R.string.welcome_user_male
            }
            requireContext().resources.getString(welcomeMsgRes, firstName())
        }
        val messageText = requireContext().resources.getString(R.string.premium_success_dialog_text)
        val buttonText = requireContext().resources.getString(R.string.premium_welcome_existing_button_text)
        val intent = Intent(requireContext(), GoldPurchaseSuccessActivity::class.java)
            .apply {
                putExtra("title", messageTitle)
                putExtra("desc", messageText)
                putExtra("okButtonText", buttonText)
            }
        requireActivity().startActivity(intent)

        // Purchase screens hosted outside MainActivity close behind the success screen, while
        // MainActivity stays in the back stack.
        if (requireActivity() !is MainActivity) {
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // An attempt started by onPurchaseClicked is reported on the next resume, then cleared so
        // it is sent only once.
        if (isAttemptingPurchase) {
            CrmManager.INSTANCE.sendEvent(CrmJourneyStatusEvent("premium_subscription_attempt"))
            isAttemptingPurchase = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits the subscribe handlers to the
        // started window, and active mirrors that window.
        EventBus.getDefault().register(this)
        active = true
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        active = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playStoreInstalled = GoldUtils.isPlayStoreInstalled(context)
        if (playStoreInstalled) {
            // Registered on the application context's LocalBroadcastManager, and onDestroyView
            // unregisters it only when playStoreInstalled was set here.
            LocalBroadcastManager.getInstance(Locator.instance.appContext).registerReceiver(billingUpdateReceiver, IntentFilter("billing-update"))
        }
        isAttemptingPurchase = false

        // The host must implement BillingProvider, or the fragment fails fast with
        // UnsupportedOperationException.
        if (requireActivity() !is BillingProvider) {
            throw UnsupportedOperationException("Parent activity doesn't implement BillingProvider, consider launching " +
              "this fragment with PremiumPurchaseActivity or any activity implementing BillingProvider")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GoldPurchaseVerificationDoneEvent) {
        // While the fragment is not active, the event is left in place and nothing is done.
        if (!active) return
        // Clears the sticky copy so this verification result is not picked up again later.
        EventBus.getDefault().removeStickyEvent(event)
        if (verificationDialogShown) {
            verificationDialogShown = false
            Dialogs.dismissDialog(activity, progressDialog)
        }
        // Success needs both the event's flag and the local gold flag, and anything else goes to
        // GoldUtils.handleVerificationResult.
        if (event.wasSuccessful() && UserServiceLocator.getUserRepo3().isGoldUser()) {
            val hostActivity = activity
            EventBus.getDefault().removeStickyEvent(event)
            if (event.wasSuccessful()) {
                // This is the SKU saved by the billing receiver. If SkuType does not know it, the
                // CRM and Adjust tracking is skipped but onPurchaseCompleted still runs.
                val skuId = GoldModel.getInstance().purchaseData.sku.get()
                SkuType.fromSkuId(skuId)?.let {
                    ResultsTrackingHelper.getTracker()
                    val productId = GoldUtils.stripPackageName(hostActivity, skuId)
                    val currency = BillingStore.getInstance(hostActivity).getPriceCurrency(skuId)
                    val format = NumberFormat.getInstance(Locale.getDefault()).apply { maximumFractionDigits = 2; minimumFractionDigits = 2 }
                    // Prices are in micros, millionths of the currency unit, so 4990000 becomes
                    // 4.99. It is formatted with exactly two decimals in the default locale, for
                    // example "4,99" in a German locale.
                    val price = format.format(BillingStore.getInstance(hostActivity).getPriceMicros(skuId) / 1_000_000f)

                    CrmManager.INSTANCE.sendEvent(CrmPremiumSubscriptionPurchaseEvent(productId, it.durationCode, currency, price))
                    CrmManager.INSTANCE.sendEvent(CrmJourneyStatusEvent("premium_subscription_purchase"))

                    EventBus.getDefault().removeStickyEvent(PremiumPurchaseTriggerEvent::class.java)

                    // The Adjust event is named after the SKU type's displayName and is sent only
                    // when the tracker has a context. Its session data takes screen and
                    // premiumTrigger from TrackingParams.
                    AdjustTracker.getInstance().let { adjustTracker ->
                        adjustTracker.context?.let { context ->
                            adjustTracker.trackEvent(
                              it.displayName,
                              AdjustTracker.buildSessionData(context).apply {
                                  screen = TrackingParams.screen.get()
                                  premiumTrigger = TrackingParams.premiumTrigger.get()
                              },
                              null
                            )
                        }
                    }

                    AdjustTracker.getInstance().trackFeatureInteraction("Purchase", if (it.isTrial) "start trial" else "finish purchase")
                }
            }
            onPurchaseCompleted()
        } else {
            GoldUtils.handleVerificationResult(activity, event)
        }
    }
}
