/*
 * Backs the settings screen for one notification subcategory, on top of the shared
 * SettingsViewModel state. Loaded values and connectivity reach observers through two
 * PublishSubjects that SubcategoryReloadConsumer and SubcategoryInitConsumer feed. The
 * categoryName and marketingConsentGiven values that the reload consumer sets steer tracking and
 * warning checks here. changeChannelState is the main path: it checks connectivity, looks for a
 * warning that blocks the channel, tracks the click, then changes the channel and sends the update
 * on the io scheduler. channelType is shared between that path and onWarningAction, and each of
 * them stores the channel a warning concerns.
 */
package com.dradatro.android.notificationsettings.subcategory

import android.content.Context
import androidx.mediarouter.app.MediaRouterThemeHelper
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.notificationsettings.communication.createChannelStructureBody
import com.dradatro.android.network.notificationsettings.domain.ChannelType
import com.dradatro.android.network.notificationsettings.settings.RtNetworkNotificationSettings
import com.dradatro.android.notificationsettings.internal.architecture.ChangeChannelStateAction
import com.dradatro.android.notificationsettings.internal.architecture.SettingsModel
import com.dradatro.android.notificationsettings.internal.architecture.SettingsViewModel
import com.dradatro.android.notificationsettings.util.NotificationSettingsTracker
import com.dradatro.android.notificationsettings.warnings.WarningsHelper
import com.dradatro.android.notificationsettings.warnings.entities.UIWarning
import com.dradatro.android.notificationsettings.warnings.entities.Warning
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.connectivity.ConnectivityInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale

internal class SubcategoryViewModel(context: Context,
                                    model: SettingsModel,
                                    tracker: NotificationSettingsTracker,
                                    val connectivityInteractor: ConnectivityInteractor,
                                    userRepo: UserRepo) : SettingsViewModel(context, model, tracker, userRepo) {

    @JvmField
    var subcategoryId: String? = null

    /**
     * Set only on the first load by SubcategoryReloadConsumer; while it is null,
     * changeChannelState sends no tracking event.
     */
    var categoryName: String? = null

    /**
     * A PublishSubject replays nothing, so subscribers only see values loaded after they
     * subscribe.
     */
    val subcategoryValueSubject = PublishSubject.create<SettingsModel.SubcategoryValue>()

    val connectivitySubject = PublishSubject.create<Boolean>()

    /**
     * Holds the channel of the last blocking or acted-on warning; it is null after a warning of
     * kind 6.
     */
    var channelType: ChannelType? = null

    /**
     * Stops work collected in the inherited disposable and detaches the connectivity listener.
     */
    override fun onCleared() {
        disposable.dispose()
        connectivityInteractor.unregister()
    }

    fun getSubcategoryId(): String? {
        return null
    }

    /**
     * This is a getter, so each read asks isChannelEnabled again with the current id and consent
     * flag.
     */
    val isSubcategoryEnabled: Boolean
        get() = isChannelEnabled(subcategoryId, marketingConsentGiven)

    /**
     * The field is written before the inherited handling runs, so it already holds this warning's
     * channel by then.
     */
    override fun onWarningAction(warning: UIWarning, action: String) {
        // remember the channel of the warning: kinds 0-2 are e-mail warnings, 3-5 push warnings, 6 has no channel
        channelType = when (warning.warningType.ordinal) {
            // For example, a warning whose kind has ordinal 4 stores PUSH.
            0, 1, 2 -> ChannelType.EMAIL
            3, 4, 5 -> ChannelType.PUSH
            6 -> null
            else -> throw NoWhenBranchMatchedException()
        }
        super.onWarningAction(warning, action)
    }

    override fun observeWarnings(showOnlyCritical: Boolean): Observable<List<UIWarning>> {
        return super.observeWarnings(showOnlyCritical)
            .map { list ->
                list.map { warning ->
                    // warning kind 4 is one of the push warnings
                    if (warning.warningType.ordinal == 4) {
                        getSubcategoryId()
                    }
                    // Each warning is returned as it was, so the list keeps its size and order.
                    warning
                }
            }
    }

    /**
     * Returns false when offline or when a warning blocks the channel. Returns true once the
     * change is started; the update itself runs later and its failure is logged.
     */
    fun changeChannelState(channelType: ChannelType, newState: Boolean, updateBackend: Boolean, warnings: List<Warning>): Boolean {
        // Connectivity is checked first, so an offline call publishes false and skips the warning
        // checks, tracking and backend work.
        if(!connectivityInteractor.isInternetConnectionAvailable){
            connectivitySubject.onNext(false)
            return false
        } else {
            // True is published on every online call, even when a warning then blocks the change.
            connectivitySubject.onNext(true)
        }

        // channel kinds by ordinal: 0 takes e-mail warnings, 1 push warnings, 2 is not supported yet
        val warning: Warning? = if(warnings.isEmpty()) null
        else when (channelType.ordinal) {
            // && binds tighter than ||, so the consent flag only gates
            // MARKETING_CONSENT_NOT_GIVEN. Example: for [MARKETING_CONSENT_NOT_GIVEN,
            // EMAIL_NOT_VALID] without consent, EMAIL_NOT_VALID is picked; with consent, the
            // earlier MARKETING_CONSENT_NOT_GIVEN wins.
            0 -> warnings.filter {
                it == Warning.EMAIL_MISSING || it == Warning.EMAIL_NOT_VALID ||  it == Warning.EMAIL_NOT_CONFIRMED  ||
                it == Warning.MARKETING_CONSENT_NOT_GIVEN && marketingConsentGiven
            }.firstOrNull()
            // The same list-order rule applies here: the first matching push or gated consent
            // warning is chosen.
            1 -> warnings.filter {
                it == Warning.PUSH_NOTIFICATIONS_DISABLED
                        || it == Warning.PUSH_NOTIFICATIONS_CHANNEL_DISABLED
                        || it == Warning.MARKETING_CONSENT_NOT_GIVEN && marketingConsentGiven
            }.firstOrNull()
            2 -> TODO("Needs to be implemented")
            else -> null
        }

        // Only backend-driven calls show the warning; with updateBackend false the change is still
        // refused, but silently.
        if (updateBackend && warning != null) {
            val uiWarning = WarningsHelper.toUiWarning(context, warning)
            warningsSubject.onNext(uiWarning)
        }

        // A blocked change stores its channel and stops before any tracking or request.
        if (warning != null) {
            this.channelType = channelType
            return false
        }

        // The old state is passed as the negation of the new one.
        categoryName?.let {
            tracker.adjustTracker.trackAdjustUsageInteractionEvent(
                    context,
                    "click.channel",
                    tracker.buildScreenName(".notification_settings.category"),
                    mapOf("ui_category_name" to it,
                            "ui_type" to channelType.label.lowercase(Locale.getDefault()),
                            "ui_new_state" to MediaRouterThemeHelper.l0(newState),
                            "ui_old_state" to MediaRouterThemeHelper.l0(!newState)))
        }

        // The local copy lets the null check smart-cast, which Kotlin does not allow on a mutable
        // property.
        val subcategoryId = this.subcategoryId
        if (subcategoryId != null) {
            // This id bypasses the channel lookup, so the channelType argument plays no part in
            // its update.
            val completable = if (subcategoryId == "subcategory_weekly_notification") {
                val changeChannelStateAction = ChangeChannelStateAction(this@SubcategoryViewModel.model, newState)
                Completable.fromAction(changeChannelStateAction)
            } else {
                // All groups' categories are flattened, and the first one whose id matches is
                // used.
                val category = this@SubcategoryViewModel.model.settings.groups
                        .map { group -> group.category }.flatten().firstOrNull { category -> category.id == subcategoryId }
                val findSubcategoryChannel = category?.let {
                    it.channels?.firstOrNull { channel -> channel.type == channelType }
                }

                // The error reaches ChangeChannelStateErrorLogger on subscription, and the method
                // still returns true.
                if(findSubcategoryChannel == null) {
                    Completable.error(Exception("cant find subcategory ($subcategoryId) and/or channel with type ($channelType)"))
                } else {
                    findSubcategoryChannel.let { subcategoryEmailChannel ->
                        if (newState == subcategoryEmailChannel.enabled) {
                            // If the channel already has the requested state, nothing is sent.
                            Completable.complete()
                        } else {
                            // Since enabled != newState here, flipping sets it to newState. The
                            // local flag changes before the request and is set back to the old
                            // state on failure.
                            subcategoryEmailChannel.enabled = !subcategoryEmailChannel.enabled
                            // By this point, enabled equals newState, so the request body carries
                            // the new state.
                            val channelId = subcategoryEmailChannel.id
                            RtNetworkWrapper.get(RtNetworkNotificationSettings.RtNetworkNotificationSettingsInternal::class.java).getService().apiV1.updateChannelStateV1(channelId, createChannelStructureBody(subcategoryEmailChannel.enabled, channelId))
                                    .doOnError { subcategoryEmailChannel.enabled = !newState }
                        }
                    }

                }
            }

            // Both the work and the success or error callbacks run on io threads, and failures go
            // to ChangeChannelStateErrorLogger.
            completable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(Action {
                MediaRouterThemeHelper.I("SubcategoryViewModel", "$channelType channel state changed")
            }, ChangeChannelStateErrorLogger())

        }
        // This is also returned when subcategoryId is null and nothing was sent.
        return true
    }
}
