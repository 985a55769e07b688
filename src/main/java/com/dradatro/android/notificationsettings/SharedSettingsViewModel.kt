/*
 * Drives a notification settings screen: it loads category groups from the model into a view-state
 * flow, reacts to connectivity changes, raises warning dialogs and sends single channel toggles to
 * the backend. The connectivity collector started by connectivityInit calls reloadData while no
 * categories are loaded, and reloadData resolves the marketing consent status before it runs
 * getCategories. getSubCategory fills subcategoryValue, categoryName and
 * hasMarketingConsentPermission, which changeChannelState and buildUiSubcategories then read. This
 * mutable state is shared between coroutines on Dispatchers.Default and RxJava io threads.
 */
package com.dradatro.android.notificationsettings

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.notificationsettings.communication.createChannelStructureBody
import com.dradatro.android.network.notificationsettings.domain.ChannelType
import com.dradatro.android.network.notificationsettings.domain.PermissionType
import com.dradatro.android.network.notificationsettings.settings.RtNetworkNotificationSettings.RtNetworkNotificationSettingsInternal
import com.dradatro.android.notificationsettings.category.NotificationViewState
import com.dradatro.android.notificationsettings.category.UiCategoryGroup
import com.dradatro.android.notificationsettings.internal.architecture.SettingsModel
import com.dradatro.android.notificationsettings.internal.architecture.SettingsViewModel
import com.dradatro.android.notificationsettings.subcategory.SubcategoryUIView
import com.dradatro.android.notificationsettings.util.NotificationSettingsTracker
import com.dradatro.android.notificationsettings.warnings.entities.Warning
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable

/**
 * The injected model, tracker, notification manager and user repo go to the base class; the
 * members below reach them through it.
 */
class SharedSettingsViewModel(
        notificationManagerCompat: NotificationManagerCompat,
        connectionStateMonitor: ConnectionStateMonitor,
        model: SettingsModel,
        tracker: NotificationSettingsTracker,
        userRepo: UserRepo
) : SettingsViewModel(model, tracker, notificationManagerCompat, userRepo) {

    /**
     * The monitor is typed as its receiver interface here; connectivityInit collects its shared
     * flow and reloadData polls isConnected.
     */
    internal val connectivityReceiver: ConnectivityReceiver = connectionStateMonitor

    /**
     * Every launch in this class runs on this dispatcher, so the StateFlow and SharedFlow writes
     * below happen off the main thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * Set with LiveData.value, which must run on the main thread, so SubcategoryRouter.select must
     * be called from the main thread.
     */
    private val mutableEvents = MutableLiveData<Pair<String, String>>()
    val events: LiveData<Pair<String, String>> = mutableEvents

    /**
     * Starts empty and moves through LoadingState, ViewData, ConnectivityState, Error and back to
     * EmptyState, as set by the methods below.
     */
    internal val mutableViewState: MutableStateFlow<NotificationViewState<List<UiCategoryGroup>>> = MutableStateFlow(NotificationViewState.EmptyState)
    internal val viewState: StateFlow<NotificationViewState<List<UiCategoryGroup>>> = mutableViewState

    /**
     * With no replay or buffer, emit waits for the current collectors, and a warning emitted while
     * nobody collects is dropped.
     */
    private val mutableWarningDialogFlow = MutableSharedFlow<Warning>()
    val warningDialogFlow: SharedFlow<Warning> = mutableWarningDialogFlow

    private val mutableSubcategories = MutableStateFlow<List<SubcategoryUIView>>(emptyList())
    val subcategories: StateFlow<List<SubcategoryUIView>> = mutableSubcategories

    /**
     * This and the fields below are set as getSubCategory runs; connectivityInit first sets
     * hasMarketingConsentPermission to true.
     */
    internal var subcategoryValue: SettingsModel.SubcategoryValue? = null
    var subcategoryId: String? = null
    private var categoryName: String? = null
    private var hasMarketingConsentPermission = false
    var isLoadingSubcategories = false


    internal val subcategoryRouter = SubcategoryRouter()

    /**
     * The subcategories opened on this screen, in order. Selecting one tells the activity (events)
     * its id and name.
     */
    internal inner class SubcategoryRouter {
        // select only appends to this list.
        val backStack = mutableListOf<String>()

        fun select(subcategoryId: String) {
            backStack.add(subcategoryId)
            // Searches the categories of all groups and takes the first whose id matches.
            val name = model.categoryGroups
                    .flatMap { categoryGroup -> categoryGroup.categories }
                    .firstOrNull { category -> category.id == subcategoryId }
                    ?.name
            // If no category matches, for example select("x"), the event is ("x", "").
            mutableEvents.value = subcategoryId to name.orEmpty()
        }
    }

    /**
     * Emits once each time the marketing consent is fetched and found accepted.
     */
    fun marketingConsentAccepted(): Observable<MarketingConsentAcceptanceStatus> =
            model.marketingConsentHelper.getAcceptanceStatusFlow()
                    .filter { it == MarketingConsentAcceptanceStatus.ACCEPTED }
                    .asObservable()

    /**
     * Each call launches another collector in viewModelScope, and it runs until the scope is
     * cleared.
     */
    fun connectivityInit(categoryId: String) {
        connectivityReceiver.sharedConnectivityFlow
                .onEach { connected ->
                    val isEmpty = model.categoryGroups.isEmpty()
                    // Once data exists, a connectivity change replaces the ViewData with
                    // ConnectivityState(connected) and does not reload.
                    when {
                        connected && isEmpty -> reloadData(categoryId)
                        !connected && isEmpty -> mutableViewState.value = NotificationViewState.EmptyState
                        else -> mutableViewState.value = NotificationViewState.ConnectivityState(connected)
                    }
                }
                .launchIn(viewModelScope)
        hasMarketingConsentPermission = true
    }

    /**
     * The argument reaches getCategories as its categoryName and then categoriesToUiCategories.
     */
    fun reloadData(channelOffIdentifier: String) {
        viewModelScope.launch(dispatcher) {
            // Shown first, so the screen shows loading even when the result turns out to be
            // offline or Error.
            mutableViewState.value = NotificationViewState.LoadingState

            if (connectivityReceiver.isConnected()) {
                // INITIAL means the status is not known yet; the flow is then collected, and each
                // INITIAL emission sets Error while any other status runs getCategories. collect
                // suspends this coroutine until that flow ends.
                when (model.marketingConsentHelper.getAcceptanceStatus()) {
                    MarketingConsentAcceptanceStatus.INITIAL -> model.marketingConsentHelper.getAcceptanceStatusFlow()
                            .onEach { marketingConsentAcceptanceStatus ->
                                when (marketingConsentAcceptanceStatus) {
                                    MarketingConsentAcceptanceStatus.INITIAL -> mutableViewState.value = NotificationViewState.Error
                                    else -> getCategories(channelOffIdentifier)
                                }
                            }
                            .flowOn(dispatcher)
                            .collect()
                    else -> getCategories(channelOffIdentifier)
                }
            } else {
                // Offline at reload time shows the connectivity state rather than loading
                // anything.
                mutableViewState.value = NotificationViewState.ConnectivityState(false)
            }
        }
    }

    /**
     * Takes the first warning that applies to the channel; MARKETING_CONSENT_NOT_GIVEN counts only
     * when the subcategory needs that permission. Example: EMAIL with
     * [PUSH_NOTIFICATIONS_DISABLED, EMAIL_NOT_VALID] picks EMAIL_NOT_VALID. Channel types other
     * than EMAIL and PUSH fall to NO_WARNING.
     */
    fun changeChannelState(channel: ChannelType, enabled: Boolean, currentWarnings: List<Warning>) {
        val message = when (channel) {
            ChannelType.EMAIL -> currentWarnings.firstOrNull { warning ->
                warning == Warning.EMAIL_MISSING ||
                        warning == Warning.EMAIL_NOT_VALID ||
                        warning == Warning.EMAIL_NOT_CONFIRMED ||
                        (warning == Warning.MARKETING_CONSENT_NOT_GIVEN && hasMarketingConsentPermission)
            }
            ChannelType.PUSH -> currentWarnings.firstOrNull { warning ->
                warning == Warning.PUSH_NOTIFICATIONS_DISABLED ||
                        warning == Warning.PUSH_NOTIFICATIONS_CHANNEL_DISABLED ||
                        (warning == Warning.MARKETING_CONSENT_NOT_GIVEN && hasMarketingConsentPermission)
            }
            else -> null
        } ?: Warning.NO_WARNING
        // When a warning is found, the dialog is the only effect: nothing is tracked and no update
        // is sent.
        if (message != Warning.NO_WARNING) {
            viewModelScope.launch(dispatcher) {
                mutableWarningDialogFlow.emit(message)
            }
        } else {
            // Tracking needs categoryName, which getSubCategory sets; the old state is always the
            // opposite of the new one.
            categoryName?.let { name ->
                val param = mapOf(
                        "ui_category_name" to name,
                        "ui_type" to channel.value.lowercase(),
                        "ui_newState" to if (enabled) "on" else "off",
                        "ui_oldState" to if (enabled) "off" else "on"
                )
                tracker.commonTracker.trackEvent(tracker.context, "click.channel", tracker.prefixed("notification_settings.category"), param)
            }
            // Without a subcategoryId, no update is sent.
            subcategoryId?.let { subCategoryId ->
                val completable = when (subCategoryId) {
                    "subcategory_weekly_notification" ->
                        Completable.fromAction {
                            // This subcategory id skips the channel lookup; the action runs on an
                            // io thread through subscribeOn below.
                            model.updateWeeklyReportSettings(enabled)
                        }
                    else -> {
                        // Finds the first category with the id across all groups, then its first
                        // channel of the given type.
                        val changedChannel = model.categoryGroups
                                .map { categoryGroup -> categoryGroup.categories }
                                .flatten()
                                .firstOrNull { category -> category.id == subCategoryId }
                                ?.channels
                                ?.firstOrNull { it.type == channel }
                        when {
                            // The error reaches only the empty error callback below, so a missing
                            // subcategory or channel changes nothing.
                            changedChannel == null -> Completable.error(
                                    IllegalStateException("cant find subcategory ($subCategoryId) and/or channel with type ($channel)")
                            )
                            // When the stored state already equals the request, nothing is sent.
                            enabled == changedChannel.enabled -> Completable.complete()
                            else -> {
                                // Flip the local state before sending the update to the backend.
                                changedChannel.enabled = !changedChannel.enabled
                                // The request body carries the new state. Example: enabled = true
                                // on a channel stored as false sets it to true and sends true; on
                                // error doOnError sets it back to false.
                                RtNetworkWrapper.get(RtNetworkNotificationSettingsInternal::class.java)
                                        .updateChannelStateV1(
                                                changedChannel.id,
                                                createChannelStructureBody(changedChannel.enabled, changedChannel.id)
                                        )
                                        .doOnError { changedChannel.enabled = !enabled }
                            }
                        }
                    }
                }
                // Both callbacks are empty; a failed update only sets the channel's local state
                // back (doOnError above).
                completable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({ }, { })
            }
        }
    }

    /**
     * Calls the base class warningsPublisher's check with null, on the Default dispatcher.
     */
    fun checkForWarnings() {
        viewModelScope.launch(dispatcher) {
            warningsPublisher.check(null)
        }
    }

    /**
     * Builds a SubcategoryValue from the first category with the id, pairing the category with its
     * channel types in order.
     */
    internal suspend fun getSubCategory(subcategoryId: String) {
        val subcategoryValue: SettingsModel.SubcategoryValue? = model.categoryGroups
                .flatMap { categoryGroup -> categoryGroup.categories }
                .filter { category -> category.id == subcategoryId }
                .map { category -> SettingsModel.SubcategoryValue(category, category.channels.map { it.type }) }
                .firstOrNull()

        // When no category matches, only the flag changes; subcategoryValue, categoryName and the
        // permission keep the values of the previous subcategory.
        if (subcategoryValue == null) {
            isLoadingSubcategories = false
        } else {
            this.subcategoryValue = subcategoryValue
            // The category key, not its name, becomes the name sent with tracking events in
            // changeChannelState.
            categoryName = subcategoryValue.category.key
            // Replaces the true set by connectivityInit with what this category's permissions
            // actually allow.
            hasMarketingConsentPermission = subcategoryValue.category.permissions.contains(PermissionType.MARKETING_CONSENT)
            subcategoryValue.channelTypes.contains(ChannelType.EMAIL)
            isLoadingSubcategories = true
            buildUiSubcategories(subcategoryValue)
        }
    }

    /**
     * Each emission of the model's flow replaces the view state; a thrown exception, including
     * from the collector, ends in EmptyState.
     */
    private suspend fun getCategories(categoryName: String?) {
        try {
            model.getCategories().collect { categoryGroups ->
                isLoadingSubcategories = true
                when {
                    // An empty list of groups counts as no data, the same as a failure.
                    categoryGroups.isEmpty() -> mutableViewState.value = NotificationViewState.EmptyState
                    else -> {
                        // A null categoryName is passed as an empty string.
                        val uiCategories = categoriesToUiCategories(categoryGroups, notificationManagerCompat, model, categoryName.orEmpty())
                        mutableViewState.value = NotificationViewState.ViewData(uiCategories)
                    }
                }
            }
        } catch (e: Exception) {
            mutableViewState.value = NotificationViewState.EmptyState
        }
    }

    /**
     * isEnabled keeps the stored channel state, while isVisuallyEnabled is what the screen shows.
     * Example: a PUSH channel stored as enabled while system notifications are off gives isEnabled
     * true and isVisuallyEnabled false.
     */
    private suspend fun buildUiSubcategories(subcategoryValue: SettingsModel.SubcategoryValue) {
        val category = subcategoryValue.category
        val channels = category.channels.map { channel ->
            val enabled = when (channel.type) {
                // Uses the subcategoryId field, not this value's category, with an empty id when
                // the field is null.
                ChannelType.EMAIL -> isEmailChannelVisuallyEnabled(subcategoryId.orEmpty(), hasMarketingConsentPermission)
                // Push is shown as on only when system notifications are on, the marketing consent
                // is satisfied and the model reports the channel enabled.
                ChannelType.PUSH -> notificationManagerCompat.areNotificationsEnabled() && model.isMarketingConsentSatisfied(hasMarketingConsentPermission) && model.isChannelEnabled(subcategoryId.orEmpty(), ChannelType.PUSH)
                else -> channel.enabled
            }
            // The channel's name becomes categoryKey.
            SubcategoryUIView(
                    categoryKey = channel.name,
                    channelType = channel.type,
                    isEnabled = channel.enabled,
                    isVisuallyEnabled = enabled
            )
        }
        // Replaces the whole list each time rather than merging it with the previous one.
        mutableSubcategories.value = channels
    }
}
