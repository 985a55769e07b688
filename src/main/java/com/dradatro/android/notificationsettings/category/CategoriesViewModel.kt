/*
 * Builds the state for the notification settings category screen and exposes it through viewState.
 * refresh is the entry point: it starts with LoadingState and gives ConnectivityState(false) when
 * offline. Otherwise it settles the marketing consent status before loadCategories runs.
 * loadCategories takes cached categories or a network result and turns them into UiCategoryGroup
 * lists whose categories summarise enabled channel names, yielding EmptyState, ViewData or Error.
 * Subscriptions go into compositeDisposable, which onCleared disposes.
 */
package com.dradatro.android.notificationsettings.category

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.notificationsettings.domain.PermissionType
import com.dradatro.android.network.notificationsettings.settings.GetSettingsMapper
import com.dradatro.android.network.notificationsettings.settings.RtNetworkNotificationSettings
import com.dradatro.android.network.users.data.consent.domain.MarketingConsentStatus
import com.dradatro.android.notificationsettings.R
import com.dradatro.android.notificationsettings.internal.architecture.GetCategoriesStep1
import com.dradatro.android.notificationsettings.internal.architecture.GetCategoriesStep2
import com.dradatro.android.notificationsettings.internal.architecture.GetCategoriesStep3
import com.dradatro.android.notificationsettings.internal.architecture.SettingsModel
import com.dradatro.android.notificationsettings.internal.architecture.SettingsViewModel
import com.dradatro.android.notificationsettings.util.NotificationSettingsTracker
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.connectivity.ConnectivityInteractor
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

internal class CategoriesViewModel(
    context: Context,
    model: SettingsModel,
    tracker: NotificationSettingsTracker,
    private var connectivityInteractor: ConnectivityInteractor,
    val mutableViewState: MutableLiveData<NotificationViewState<List<UiCategoryGroup>>> = MutableLiveData(),
    userRepo: UserRepo
) : SettingsViewModel(context, model, tracker, userRepo) {

    /**
     * Read-only view of mutableViewState for observers; the public mutable field is also written
     * by CategoriesViewModelInitConsumer.
     */
    val viewState: LiveData<NotificationViewState<List<UiCategoryGroup>>> = mutableViewState

    /**
     * Disposes pending loads before unregistering connectivity, so no result callback runs after
     * teardown, then drops the shared SettingsModel instance.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        connectivityInteractor.unregister()
        SettingsModel.instance = null
    }

    private fun loadCategories() {
        // Single.just reads model.cache.categories when loadCategories is called, not when the
        // chain is subscribed.
        val cachedCategories = Single.just(model.cache.categories)
        // The request carries the device default locale string, read at call time, and its
        // response passes through GetSettingsMapper and then the two model-bound steps.
        val networkCategories = RtNetworkWrapper
            .get(RtNetworkNotificationSettings.RtNetworkNotificationSettingsInternal::class.java)
            .getCommunication()
            .endpoint
            .getSettingsV1(ResultsUtils.getLocaleString(Locale.getDefault()))
            .j(GetSettingsMapper)
            .j(GetCategoriesStep1(model))
            .d(GetCategoriesStep2(model))

        // Cached categories come first; the network result is used only when the cache yields nothing usable
        val strings = Single.concat(cachedCategories, networkCategories)
            .filter(GetCategoriesStep3)
            .firstOrError()
            .o(Schedulers.io())
            .k(AndroidSchedulers.mainThread())
            .m({ categoryGroups ->
                hasLoaded = true

                // If neither source passes GetCategoriesStep3, firstOrError fails and the
                // Throwable lambda yields Error; otherwise hasLoaded is already set for any list,
                // empty or not.
                val result = when {
                    // An empty list becomes EmptyState rather than ViewData holding no groups.
                    categoryGroups.isEmpty() -> {
                        NotificationViewState.EmptyState
                    }
                    else -> {
                        NotificationViewState.ViewData(
                            categoryGroups.map { categoryGroup ->
                                UiCategoryGroup(
                                    categoryGroup.id,
                                    categoryGroup.name,
                                    categoryGroup.categories.map { category ->
                                        val hasMarketingConsents =
                                            category.permissions.contains(PermissionType.MARKETING_CONSENT)
                                        val enabledChannels = category.channels.filter { channel ->
                                            when (channel.type.ordinal) {
                                                0 -> isEmailEnabled(category.id, hasMarketingConsents)
                                                1 -> isPushEnabled(category.id, hasMarketingConsents)
                                                else -> channel.enabled
                                            }
                                        }
                                        // Enabled channels named Email and Push give "Email, Push"
                                        // through joinToString's default separator; none enabled
                                        // gives the channels-off string, or null when
                                        // context.resources is null.
                                        UiCategory(
                                            category.id,
                                            category.name,
                                            if (enabledChannels.isEmpty()) {
                                                context.resources?.getString(R.string.notification_settings_category_channels_off)
                                            } else {
                                                enabledChannels.joinToString { channel -> channel.name }
                                            }
                                        )
                                    }
                                )
                            }
                        )
                    }
                }
                mutableViewState.j(result)
            }, { throwable: Throwable ->
                mutableViewState.j(NotificationViewState.Error)
            })

        // Kept in compositeDisposable so onCleared can cancel it.
        compositeDisposable.add(strings)
    }

    fun refresh() {
        mutableViewState.j(NotificationViewState.LoadingState)

        // Offline refreshes never touch the cache; they end in ConnectivityState(false) after
        // LoadingState.
        when {
            connectivityInteractor.isInternetConnectionAvailable() -> {
                if (model.marketingConsentHelper.marketingConsentStatus == MarketingConsentStatus.UNDEFINED) {
                    // loadCategories sits in the lambda given for the fetch's result, so it runs
                    // only once the status is fetched; the Throwable lambda yields Error instead.
                    val r: Disposable = model.marketingConsentHelper.fetchMarketingConsentStatus()
                        .o(Schedulers.io())
                        .m({
                            loadCategories()
                        }, { throwable: Throwable ->
                            mutableViewState.j(NotificationViewState.Error)
                        })
                    compositeDisposable.add(r)
                } else {
                    loadCategories()
                }
            }
            else -> {
                mutableViewState.j(NotificationViewState.ConnectivityState(false))
            }
        }
    }

    /**
     * enabledChannels holds the joined display text or the channels-off string, not a list.
     */
    internal data class UiCategory internal constructor(internal val id: String?, internal val name: String?, internal val enabledChannels: String?)
    internal data class UiCategoryGroup internal constructor(internal val id: String?, internal val name: String?, internal val categories: List<UiCategory>?)
}
