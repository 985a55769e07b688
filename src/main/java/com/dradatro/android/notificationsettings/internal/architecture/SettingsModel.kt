/*
 * Loads notification settings from the network and answers the settings screen's questions about
 * channels, email state and marketing consent. getCategories streams the category groups fetched
 * for the device's locale language and caches the last non-empty list in categoryGroups.
 * isChannelEnabled reads only that cache, so it answers false for every channel until
 * getCategories has emitted a non-empty result. The email checks fetch the user account on each
 * call. The weekly switch goes to the optional weekly repo, and the consent check goes to the
 * marketing consent helper.
 */
package com.dradatro.android.notificationsettings.internal.architecture

import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.notificationsettings.domain.Category
import com.dradatro.android.network.notificationsettings.domain.CategoryGroup
import com.dradatro.android.network.notificationsettings.domain.ChannelType
import com.dradatro.android.network.notificationsettings.settings.RtNetworkNotificationSettings.RtNetworkNotificationSettingsInternal
import com.dradatro.android.network.users.consent.RtNetworkConsents
import com.dradatro.android.notificationsettings.MarketingConsentAcceptanceStatus
import com.dradatro.android.notificationsettings.MarketingConsentHelper
import com.dradatro.android.notificationsettings.android.channels.RtAndroidChannelsManager
import com.dradatro.android.notificationsettings.warnings.MarketingConsentHelperImpl
import com.dradatro.android.notificationsettings.weekly.WeeklyNotificationSettingsRepo
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.useraccounts.RtUserAccounts
import com.dradatro.android.useraccounts.util.UserAccountTrackingAttributes
import com.dradatro.android.util.LanguageUtil
import kotlinx.coroutines.rx2.asFlow
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsModel internal constructor(
    private val repo: SettingsRepo,
    private val userRepo: UserRepo,
    androidChannelsManager: RtAndroidChannelsManager,
    mappedIds: String,
    private val weeklyNotificationSettingsRepo: WeeklyNotificationSettingsRepo?
) {

    /**
     * getCategories writes this value and isChannelEnabled reads it.
     */
    internal var categoryGroups: List<CategoryGroup> = emptyList()

    internal val marketingConsentHelper: MarketingConsentHelper =
        MarketingConsentHelperImpl(RtNetworkConsents, UserServiceLocator.getUserRepo3().guid())

    /**
     * The getter builds the flow again on every read, so each getCategories call starts a new
     * settings request. The locale is read at that moment, so a language change shows up in the
     * next request.
     */
    private val settingsFlow: Flow<List<CategoryGroup>>
        get() = with(RtNetworkWrapper.get(RtNetworkNotificationSettingsInternal::class.java)) {
            val locale = Locale.getDefault()
            getSettingsV1(LanguageUtil.getLocaleLanguage(locale))
        }
            .map { it.categoryGroups }
            .toObservable()
            .asFlow()

    internal fun getCategories(): Flow<List<CategoryGroup>> = settingsFlow.map {
        // Keep the last non-empty result for the channel lookups
        if (it.isNotEmpty()) {
            categoryGroups = it
        }
        // Empty lists are still emitted to the collector; they only skip the cache update.
        it
    }

    data class SubcategoryValue(val category: Category, val channelTypes: List<ChannelType>)

    fun isChannelEnabled(channelId: String, channelType: ChannelType): Boolean {
        /**
         * This id is answered false before any lookup, whatever the cached groups hold.
         */
        if (channelId == "subcategory_weekly_notification") {
            return false
        }
        val allCategories = mutableListOf<Category>()
        for (group in categoryGroups) {
            allCategories.addAll(group.categories)
        }
        /**
         * The first matching id across all groups wins. For example, if a cached category has an
         * EMAIL channel with enabled=true, asking for that id and EMAIL gives true. An unknown id,
         * or a category without that channel type, gives false.
         */
        val category = allCategories.firstOrNull { it.id == channelId }
        return category?.channels?.firstOrNull { it.type == channelType }?.enabled ?: false
    }

    suspend fun isEmailConfirmed(): Boolean {
        // The account is fetched again on each call, and the tracking attributes name this class
        // and method.
        val userAccount = RtUserAccounts.fetchUserAccount(
            userRepo.guid(),
            UserAccountTrackingAttributes(
                "SettingsModel",
                "isEmailConfirmed",
                "isEmailChannelVisuallyEnabled"
            )
        )
        return userAccount.emailConfirmed
    }

    /**
     * True when the stored email is empty or contains only whitespace.
     */
    fun isEmailBlank() = userRepo.email().isBlank() || userRepo.email().isEmpty()

    suspend fun isEmailValid(): Boolean {
        val userAccount = RtUserAccounts.fetchUserAccount(
            userRepo.guid(),
            UserAccountTrackingAttributes(
                "SettingsModel",
                "isEmailValid",
                "isEmailChannelVisuallyEnabled"
            )
        )
        return userAccount.emailValid
    }

    /** The weekly report switch goes to the app's weekly settings repo, when the app has one. */
    fun updateWeeklyReportSettings(enabled: Boolean) {
        // With no weekly repo, the call does nothing.
        weeklyNotificationSettingsRepo?.updateWeeklyReportSettings(enabled)
    }

    fun isMarketingConsentSatisfied(marketingSwitchState: Boolean): Boolean {
        // An off switch always passes; an on switch passes only when the helper reports ACCEPTED.
        return !marketingSwitchState ||
            marketingConsentHelper.getAcceptanceStatus() == MarketingConsentAcceptanceStatus.ACCEPTED
    }
}
