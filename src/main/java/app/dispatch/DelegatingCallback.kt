/*
 * Adapts one object to many callback interfaces: Android window insets, Material tabs and
 * snackbars, AndroidX activity and fragment results, SwipeRefreshLayout, Groupie item clicks, Play
 * Billing, Google and Play Core tasks, and RxJava functions. The constructor's target is the
 * object that receives the call, and kind picks which branch runs. Each interface method switches
 * on kind on its own, so the same number can lead to different handlers in different methods, and
 * an else branch takes every number it does not list. The target must be of the type the chosen
 * branch casts to. Nothing is stored except these two fields.
 */
package app.dispatch

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.billingclient.api.AccountIdentifiers
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zenvoto.Zenvoto
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.firebase.installations.InstallationTokenResult
import com.dradatro.android.activitydetails.modules.summary.view.ActivityDetailsWorkoutSummaryView
import com.dradatro.android.activitydetails.ui.map.ActivityDetailsMapActivity
import com.dradatro.android.activitydetails.ui.workoutdetails.WorkoutRoundsActivity
import com.dradatro.android.adidascommunity.detail.view.CommunityEventDetailsFragment
import com.dradatro.android.billing.BillingHelper
import com.dradatro.android.billing.BillingStore
import com.dradatro.android.challenges.features.detail.view.ChallengeDetailsActivity
import com.dradatro.android.challenges.features.history.view.ChallengesHistoryListActivity
import com.dradatro.android.challenges.features.history.viewmodel.ChallengesHistoryListViewModel
import com.dradatro.android.challenges.features.history.viewmodel.ViewState
import com.dradatro.android.creatorsclub.api.Membership
import com.dradatro.android.creatorsclub.sync.SyncType
import com.dradatro.android.creatorsclub.ui.detail.adapter.DetailPagerAdapter
import com.dradatro.android.creatorsclub.ui.detail.view.DetailViewActivity
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.PremiumRedemptionActivity
import com.dradatro.android.crm.activity.AppReviewActivity
import com.dradatro.android.crm.gms.CrmRemoteMessageHandler
import com.dradatro.android.crm.providers.RemoteMessageHandler
import com.dradatro.android.followers.connections.view.ConnectionManagementFragment
import com.dradatro.android.followers.discovery.view.ConnectionDiscoveryActivity
import com.dradatro.android.imageviewer.view.ImageViewerActivity
import com.dradatro.android.login.sso.dradatro.DradatroSsoLoginInteractor
import com.dradatro.android.maps.v2.RtMapFragment2
import com.dradatro.android.notificationinbox.domain.model.ActionButtonModel
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxItemProperties
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType
import com.dradatro.android.notificationinbox.inbox.NotificationInboxFragment
import com.dradatro.android.notificationinbox.presentation.BaseInboxFragment
import com.dradatro.android.notificationinbox.presentation.NotificationInboxViewModel
import com.dradatro.android.notificationinbox.presentation.list.group.CommonButtonItem
import com.dradatro.android.notificationinbox.presentation.list.group.CommonItem
import com.dradatro.android.notificationinbox.presentation.list.group.WelcomeItem
import com.dradatro.android.notificationinbox.presentation.welcome.WelcomeActivity
import com.dradatro.android.partneraccounts.presentation.features.details.view.PartnerAccountDetailsActivity
import com.dradatro.android.partneraccounts.presentation.features.overview.view.PartnerAccountsOverviewActivity
import com.dradatro.android.races.features.pastraces.history.view.RacesHistoryListActivity
import com.dradatro.android.races.features.pastraces.viewmodel.RacesHistoryViewModel
import com.dradatro.android.remoteconfig.firebase.RemoteConfigDebugActivity
import com.dradatro.android.results.features.main.moretab.MoreTabFragment
import com.dradatro.android.results.features.main.progresstab.ProgressTabFragment
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.NutritionContentProviderManager
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide
import com.dradatro.android.results.features.trainingplan.base.data.WeekStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewFragment
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition.NutritionGuidePresenter
import com.dradatro.android.results.features.workout.preworkout.WorkoutDetailFragment
import com.dradatro.android.results.features.workoutcreator.data.CreatorEditData
import com.dradatro.android.results.features.workoutcreator.setup.WorkoutCreatorSetupFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.databinding.FragmentSocialFeedBinding
import com.dradatro.android.socialfeed.presentation.SocialFeedFragment
import com.dradatro.android.socialfeed.presentation.view.SocialFeedAdapter
import com.dradatro.android.ui.components.viewutils.Value
import com.dradatro.android.ui.webview.WebViewFragment
import com.dradatro.android.userprofile.features.edit.view.UserProfileEditActivity
import com.dradatro.android.userprofile.features.edit.viewmodel.UserProfileEditViewModel
import com.dradatro.android.userprofile.features.socialprofile.view.SocialProfileActivity
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.security.Signature
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/**
 * The class sets both fields once and only reads them afterwards. Several methods
 * (onFragmentResult, subscribe, onPurchasesUpdated and the Play Core onComplete) never read kind,
 * so for them only the type of target matters.
 */
class DelegatingCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    Function<Any, Any>, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener,
    TabLayoutMediator.TabConfigurationStrategy, PurchasesUpdatedListener, OnCompleteListener<Any?>,
    CompletableOnSubscribe, FragmentResultListener,
    ActivityResultCallback<Any?>, com.google.android.gms.tasks.OnCompleteListener<Any?>,
    OnApplyWindowInsetsListener {

    /**
     * Kinds 0 to 10 pass param to a Kotlin function held in target and return what it gives back.
     * Every other kind builds a nutrition-guide pair from a presenter.
     */
    override fun apply(param: Any): Any {
        when (kind) {
            // Each cast checks the function's result type at runtime, so a function that returns
            // the wrong type throws ClassCastException here rather than later in the Rx chain.
            0 -> return (target as Function1<Any, *>).invoke(param) as TrainingPlanStatus.Row
            1 -> return (target as Function1<Any, *>).invoke(param) as Unit
            2 -> return (target as Function1<Any, *>).invoke(param) as Boolean
            3 -> return (target as Function1<Any, *>).invoke(param) as SingleSource<*>
            4 -> return (target as Function1<Any, *>).invoke(param) as Intent
            5 -> return (target as Function1<Any, *>).invoke(param) as SingleSource<*>
            6 -> return (target as Function1<Any, *>).invoke(param) as List<*>
            7 -> return (target as Function1<Any, *>).invoke(param) as Unit
            8 -> return (target as Function1<Any, *>).invoke(param) as Value<*>
            // This branch returns the result without checking its type.
            9 -> return (target as Function1<Any, Any>).invoke(param)
            10 -> return (target as Function1<Any, *>).invoke(param) as Int
            else -> {
                // Any kind above 10 reaches this branch, so the target must be a
                // NutritionGuidePresenter and param a WeekStatus.
                val presenter = target as NutritionGuidePresenter
                val status = param as WeekStatus
                // The week number of the status's training week selects the guide row, together
                // with the fixed category key on the next line.
                val week = status.trainingWeek.week
                val nutritionGuideRow: NutritionGuide.Row =
                    NutritionContentProviderManager.getInstance(presenter.interactor.context)
                        .getNutritionGuideByWeekAndCategory(week, "nutrition_guide_week_title")
                // The incoming status is returned unchanged next to its row, so later steps
                // receive both.
                return Pair(status, nutritionGuideRow)
            }
        }
    }

    /**
     * Kinds 0 to 4 are listed here, and every other kind is handled as a profile-edit result.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            // Any result that is not an ActivityResult fails this cast.
            0 -> (target as Function1<ActivityResult, Unit>).invoke(result as ActivityResult)
            1 -> {
                val activity = target as ChallengeDetailsActivity
                val activityResult = result as ActivityResult
                // A cancelled result, or an OK result whose flag is missing, leaves the challenge
                // as it is. Only an OK result with the consent flag set to true reloads it.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    if (data != null && data.getBooleanExtra("extra_is_marketing_consent_accepted", false)) {
                        activity.viewModel.loadChallenge()
                    }
                }
            }
            // Any result code other than RESULT_OK counts as a cancellation, so every result ends
            // in one of the two view-model calls.
            2 -> {
                val activity = target as PartnerAccountDetailsActivity
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activity.viewModel.onCustomPartnerWebViewConnectionSuccessful()
                } else {
                    activity.viewModel.onCustomPartnerConnectionCancelled()
                }
            }
            // The result value is not read. Any return from the edit screen makes the presenter
            // refresh.
            3 -> (target as TrainingPlanOverviewFragment).presenter.onReturnFromEditTrainingDays()
            // A null result is allowed through, and the fragment receives it as null.
            4 -> (target as WorkoutDetailFragment).onWorkoutEditResult(result as CreatorEditData?)
            else -> {
                val activity = target as UserProfileEditActivity
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    if (data != null && data.getBooleanExtra("extra_tos_accepted", false)) {
                        val model: UserProfileEditViewModel = activity.viewModel
                        // The copy sets only termsAndConditionsAccepted and keeps the other checks.
                        // It is assigned before finishing is retried, so the retry sees the new value.
                        model.legalPromptChecks = model.legalPromptChecks.copy(termsAndConditionsAccepted = true)
                        model.onEditingFinished()
                    }
                }
            }
        }
    }

    /**
     * The request key and the bundle are ignored, so any result delivered to this listener reloads
     * the notifications with false, while a swipe refresh (onRefresh kind 5) passes true.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val fragment: BaseInboxFragment = target as NotificationInboxFragment
        fragment.viewModel.loadNotifications(false)
    }

    @Throws(InterruptedException::class)
    override fun subscribe(emitter: CompletableEmitter) {
        // Hands the login interactor and the emitter to a static helper, and that helper decides
        // when the Completable completes or fails.
        DradatroSsoLoginInteractor.subscribeLogin(target as DradatroSsoLoginInteractor, emitter)
    }

    /**
     * Only kinds 19, 23 and 28 are listed. Every other kind goes to the partner-accounts overview.
     */
    override fun onItemClick(item: Item<*>, view: View) {
        when (kind) {
            19 -> (target as ActivityDetailsWorkoutSummaryView).onToggleClick(item, view)
            23 -> (target as PremiumRedemptionActivity).onRewardItemClicked(item, view)
            28 -> {
                val fragment = target as BaseInboxFragment
                // The item's type decides what happens. Welcome items open WelcomeActivity, button
                // items run a matched action button, plain items open their deeplink, and any
                // other item does nothing.
                if (item is WelcomeItem) {
                    fragment.startActivity(Intent(fragment.requireContext(), WelcomeActivity::class.java))
                } else if (item is CommonButtonItem<*>) {
                    // The opening is reported before the button is matched, so it is recorded even
                    // when no button matches.
                    val model: NotificationInboxViewModel = fragment.viewModel
                    val inboxItem: InboxItem = item.item
                    model.onNotificationOpened(inboxItem)
                    // If the view has no tag, or the tag is not a String, the name compared is
                    // null.
                    val actionButtons: List<ActionButtonModel>? = inboxItem.actionButtonModel
                    // The clicked button carries its name as the view tag
                    val button: ActionButtonModel? = if (actionButtons != null) {
                        actionButtons.firstOrNull { it.name == (view.tag as? String) }
                    } else {
                        null
                    }
                    // The tag is cleared after it is read, so the name applies to this click only
                    // and a later click on the same view cannot reuse it.
                    view.tag = null
                    // A click whose tag matches no button name only records the opening.
                    if (button != null) {
                        val inboxMessageType: InboxMessageType = inboxItem.inboxMessageType
                        // A button with an in-app message value uses it and ignores its url. The
                        // url is used only when there is no such value.
                        val iam = button.iam
                        if (iam != null) {
                            Zenvoto.d(iam, null, null)
                        } else if (!button.url.isBlank()) {
                            fragment.openDeepLink(inboxMessageType, button.url)
                        }
                    }
                } else if (item is CommonItem<*>) {
                    val model: NotificationInboxViewModel = fragment.viewModel
                    val inboxItem: InboxItem = item.item
                    model.onNotificationOpened(inboxItem)
                    val inboxMessageType: InboxMessageType = inboxItem.inboxMessageType
                    val properties: InboxItemProperties = inboxItem.properties
                    val deeplinkUrl = properties.openUrl
                    // An item without a deeplink only records the click.
                    if (deeplinkUrl != null) {
                        fragment.openDeepLink(inboxMessageType, deeplinkUrl)
                    }
                }
            }
            else -> (target as PartnerAccountsOverviewActivity).onItemClick(item, view)
        }
    }

    /**
     * Kinds 0 to 10 are listed, and every other kind refreshes the social profile with a null
     * argument.
     */
    override fun onRefresh() {
        when (kind) {
            0 -> (target as CommunityEventDetailsFragment).viewModel.load()
            // The state is set to Loading before the pagination is invalidated. This branch is the
            // same as kind 6, which uses the races view model instead.
            1 -> {
                val model: ChallengesHistoryListViewModel = (target as ChallengesHistoryListActivity).viewModel
                model.viewState.value = ViewState.Loading
                model.pagination.invalidate()
            }
            // Kind 2 only invokes the function, so the function itself must stop the refresh
            // indicator.
            2 -> (target as Function0<Unit>).invoke()
            3 -> (target as ConnectionManagementFragment).viewModel.reload()
            4 -> (target as ConnectionDiscoveryActivity).viewModel.loadData()
            5 -> {
                // An open snackbar is dismissed first so it does not stay over the reloaded list.
                // A null snackbar is skipped.
                val fragment = target as NotificationInboxFragment
                val snackbar: Snackbar? = fragment.snackbar
                snackbar?.dismiss()
                fragment.viewModel.loadNotifications(true)
            }
            6 -> {
                val model: RacesHistoryViewModel = (target as RacesHistoryListActivity).viewModel
                model.viewState.value = com.dradatro.android.races.features.pastraces.viewmodel.ViewState.Loading
                model.pagination.invalidate()
            }
            // The sync is started, and the spinner is hidden at once instead of waiting for the
            // sync to finish.
            7 -> {
                val fragment = target as MoreTabFragment
                Membership.downSyncMembershipData(SyncType.MembershipGeneralInfo)
                fragment.binding.swipeRefreshLayout.setRefreshing(false)
            }
            // The adapter is cleared, and the presenter's attach step is run again, so the
            // presenter rebuilds the list from scratch.
            8 -> {
                val fragment = target as ProgressTabFragment
                fragment.adapter.clear()
                fragment.presenter.value.onViewAttached(fragment)
            }
            // The indicator is turned on explicitly, and the adapter is flagged before the view
            // model refreshes, so the flag is already set when new list data arrives.
            9 -> {
                val fragment = target as SocialFeedFragment
                val binding: FragmentSocialFeedBinding = fragment.binding
                binding.socialFeedRefresh.setRefreshing(true)
                val socialFeedAdapter: SocialFeedAdapter = fragment.socialFeedAdapter
                socialFeedAdapter.pendingListCallback = true
                fragment.viewModel.onRefresh()
            }
            // Reloads the web view, passing true.
            10 -> (target as WebViewFragment).reload(true)
            else -> (target as SocialProfileActivity).viewModel.updateProfile(null)
        }
    }

    /**
     * Kinds 0 and 1 are listed, and every other kind lays out the workout-creator setup screen.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // Only the system-bar insets are used for the map's UI.
            0 -> {
                val activity = target as ActivityDetailsMapActivity
                val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val mapFragment: RtMapFragment2 = activity.mapFragment
                // The map's insets are updated and applied only when they differ, so repeated
                // identical insets cause no extra work.
                if (systemBars != mapFragment.uiInsets) {
                    mapFragment.uiInsets = systemBars
                    mapFragment.applyCurrentUiInsets()
                }
                // CONSUMED stops the insets from reaching the child views of this view.
                return WindowInsetsCompat.CONSUMED
            }
            // The close button is moved down by the status-bar inset, and by the cutout when the
            // condition below holds. The insets are returned unchanged to the children.
            1 -> {
                val activity = target as ImageViewerActivity
                val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val cutout: Insets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
                val top = systemBars.top
                val cutoutTop = cutout.top
                // The cutout counts only when it has a top and a left side but no right side. For
                // example, with a top inset of 80 and a cutout top of 100, the button moves 100.
                // If the cutout's right side is not 0, it moves 80.
                if (cutoutTop != 0 && cutout.left != 0 && cutout.right == 0) {
                    activity.binding.closeButton.translationY = Math.max(top.toFloat(), cutoutTop.toFloat())
                } else {
                    activity.binding.closeButton.translationY = top.toFloat()
                }
                return insets
            }
            else -> {
                val fragment = target as WorkoutCreatorSetupFragment
                val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                fragment.binding.toolbar.translationY = topInset.toFloat()
                fragment.binding.toolbar.setNavigationIcon(R.drawable.arrow_back_inversed_border_32)
                val scrollView: View = fragment.binding.scrollView
                val bottomPadding = fragment.resources
                    .getDimensionPixelSize(R.dimen.workout_creator_scroll_view_bottom_padding)
                // The action-bar height, the status-bar top inset and the fixed bottom dimension
                // are added together. For example, 168 + 72 + 48 gives 288 px.
                val padding = fragment.resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height) +
                    topInset + bottomPadding
                // Only the bottom padding is replaced. The other three sides keep their current
                // values.
                scrollView.setPadding(scrollView.paddingLeft, scrollView.paddingTop, scrollView.paddingRight, padding)
                return insets
            }
        }
    }

    /**
     * Handles completion of a Google Play services Task. Kinds 0 and 1 are listed, and every other
     * kind passes the push token to the CRM handler.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> (target as RemoteConfigDebugActivity).updateViews()
            // A failed task, a null result or a null token does nothing. Otherwise the token is
            // copied to the clipboard and a share chooser is opened.
            1 -> {
                val context: Context = target as RemoteConfigDebugActivity
                // On failure the result is never read, so the task's exception is not raised here.
                val tokenResult = (if (task.isSuccessful) task.result else null) as InstallationTokenResult?
                if (tokenResult != null) {
                    val token: String? = tokenResult.token
                    if (token != null) {
                        // "clipboard" is Context.CLIPBOARD_SERVICE.
                        val clipboard = context.getSystemService("clipboard") as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("firebase_id", token))
                        Toast.makeText(context, "Instance Id copied", Toast.LENGTH_SHORT).show()
                        // ACTION_SEND with text/plain puts the token into EXTRA_TEXT, so the
                        // chooser lists apps that accept plain text.
                        val intent = Intent("android.intent.action.SEND")
                        intent.type = "text/plain"
                        intent.putExtra("android.intent.extra.SUBJECT", "Subject Here")
                        intent.putExtra("android.intent.extra.TEXT", token)
                        context.startActivity(Intent.createChooser(intent, "Share Firebase Instance Id"))
                    }
                }
            }
            else -> {
                // A failed task leaves the push token unchanged. A successful result must be a
                // String, or the cast throws.
                val handler: RemoteMessageHandler = target as CrmRemoteMessageHandler
                if (task.isSuccessful) {
                    handler.setPushToken(task.result as String)
                }
            }
        }
    }

    /**
     * Kind 20 gives numbered round titles, and every other kind takes the title from the pager
     * adapter's tab list.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            20 -> {
                val context: Context = target as WorkoutRoundsActivity
                // The title is given position + 1, so the tab at position 0 is round 1 and
                // position 2 is round 3.
                tab.text = context.getString(
                    R.string.activity_details_workout_details_round_tab_title,
                    Integer.valueOf(position + 1)
                )
            }
            else -> {
                // The ViewPager adapter must be a DetailPagerAdapter with a tab for every
                // position. Otherwise the cast or the index fails.
                val activity = target as DetailViewActivity
                val adapter: RecyclerView.Adapter<*>? = activity.binding.viewPager.adapter
                val title = activity.getString((adapter as DetailPagerAdapter).tabs[position].titleRes)
                val locale = Locale.getDefault()
                // The title is upper-cased with the default locale, so the result follows the
                // language rules of the device.
                tab.text = title.uppercase(locale)
            }
        }
    }

    /**
     * Processes purchases only when the list is non-null, the response code is 0
     * (BillingResponseCode.OK) and the helper has a ready client. Otherwise the update is ignored.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val helper = target as BillingHelper
        if (purchases != null && result.responseCode == 0 && helper.getReadyClient() != null) {
            // The whole list is passed for acknowledgement before any signature is checked in the
            // loop below.
            helper.acknowledgePurchases(purchases)
            for (purchase in purchases) {
                val signature = purchase.signature
                val originalJson = purchase.originalJson
                var verified: Boolean
                // In test mode every purchase counts as verified, and no signature check runs.
                if (helper.testMode) {
                    verified = true
                } else {
                    verified = false
                    try {
                        // The Base64 signature is decoded and checked as SHA1withRSA against the
                        // helper's public key, over the UTF-8 bytes of the purchase's original
                        // JSON.
                        val decodedSignature = Base64.decode(signature, Base64.DEFAULT)
                        val verifier = Signature.getInstance("SHA1withRSA")
                        verifier.initVerify(helper.publicKey)
                        verifier.update(originalJson.toByteArray(Charsets.UTF_8))
                        verified = verifier.verify(decodedSignature)
                    } catch (e: Exception) {
                        // A signature that cannot be checked counts as invalid
                    }
                }
                if (!verified) {
                    continue
                }
                // A purchase can hold several SKUs. Each SKU is saved, and broadcast if purchased,
                // with the same token, payload and order id.
                for (sku in purchase.skus) {
                    val purchaseToken = purchase.purchaseToken
                    val accountIdentifiers: AccountIdentifiers? = purchase.accountIdentifiers
                    // If the purchase has no account identifiers, or no account id, the fixed
                    // string is used as the payload.
                    val developerPayload = accountIdentifiers?.obfuscatedAccountId ?: "RunAndRun"
                    val orderId = purchase.orderId
                    // 1 is purchased, 2 is pending
                    val isPurchased = purchase.purchaseState == 1
                    // Pending purchases are saved too. Only the broadcast below depends on the
                    // purchase state.
                    val store = BillingStore.getInstance(helper.context)
                    // rawOffset is in milliseconds, so dividing by 1000 stores seconds. For
                    // example, UTC+2 gives 7200000 / 1000 = 7200. The offset ignores daylight
                    // saving time.
                    store.savePurchase(
                        sku, purchase.purchaseTime, GregorianCalendar().timeZone.rawOffset / 1000, purchaseToken,
                        developerPayload, orderId
                    )
                    // Only purchased SKUs are broadcast on the local "billing-update" action, so
                    // receivers in this process learn of them.
                    if (isPurchased) {
                        val intent = Intent("billing-update")
                        // This extra is true whenever the broadcast is sent, because the send
                        // depends on it.
                        intent.putExtra("newPurchase", isPurchased)
                        intent.putExtra("sku", sku)
                        intent.putExtra("developerPayload", developerPayload)
                        intent.putExtra("orderId", orderId)
                        LocalBroadcastManager.getInstance(helper.context).sendBroadcast(intent)
                    }
                }
            }
        }
    }

    /**
     * Handles completion of a Play Core Task, such as the in-app review flow.
     */
    override fun onComplete(task: com.google.android.play.core.tasks.Task<Any?>) {
        val activity: Activity = target as AppReviewActivity
        // The activity finishes whatever the task's outcome, so a failed task closes the screen as
        // well.
        activity.finish()
    }
}
