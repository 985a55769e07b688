package com.dradatro.android.creatorsclub.config

import kotlinx.coroutines.flow.Flow

/**
 * Per-user membership settings and hooks for tracking, user properties and error logging.
 */
interface MembershipConfig {

    /**
     * The locale of the user.
     */
    val locale: String

    /**
     * The user's currently selected country.
     */
    val countryCode: String

    /**
     * List of countries where the Creators Club is available, separated by comma.
     */
    val eligibleCountries: String

    val deeplink: String

    val membershipUrl: String

    /**
     * The member's ID.
     */
    val userId: String

    /**
     * The SKU of the membership item.
     */
    val membershipSku: String

    suspend fun isMembershipActive(): Boolean

    /**
     * A Flow which notifies in cases when [countryCode] changes.
     *
     * @see setCountry
     */
    fun userCountryChanged(): Flow<String?>

    /**
     * Whether the membership service is enabled or not.
     */
    fun isEnabled(): Boolean

    /**
     * Whether the membership service is logged in or not.
     */
    fun isLoggedIn(): Boolean

    /**
     * Sets the [countryCode] to the given [country] string.
     *
     * @see userCountryChanged
     */
    fun setCountry(country: String)

    /**
     * Clears user data stored.
     */
    fun clearUser()

    /**
     * Checks the membership status of the user.
     */
    suspend fun checkMembershipStatus(): Boolean

    /**
     * Refreshes the cache of the membership status.
     */
    suspend fun refreshMembershipStatus()

    /**
     * Sets the user property for the membership service.
     */
    fun setUserProperty(name: String, value: String)

    /**
     * Tracks an event for the membership service.
     */
    fun trackEvent(name: String, params: Map<String, String>)

    /**
     * Logs an error for the membership service.
     */
    fun logError(message: String, throwable: Throwable)

    /**
     * The store name of the membership service.
     */
    val storeName: String

    /**
     * The country code of the user.
     */
    val userCountry: String

    /**
     * Initializes the membership service.
     */
    fun initialize()

    /**
     * Resets the cache of the membership status.
     */
    fun resetCache()

    /**
     * Tracks a screen view of a membership screen.
     */
    fun trackScreenView(screenName: String)

    /**
     * Tracks the use of a membership feature.
     */
    fun trackFeatureUsage(featureName: String)

    /**
     * Tracks the survey event of a membership screen.
     */
    fun trackSurveyEvent(name: String)

    /**
     * Reports the screen (ui source) the user came from, as the app's tracker does.
     */
    fun trackUiSource(uiSource: String)

    /**
     * Sets the analytics market and language for the given membership screen.
     */
    fun setAnalyticsMarketAndLanguage(screenName: String)

    /**
     * The cache intervals of the membership data (JSON of MembershipUpdateIntervals).
     */
    fun getUpdateIntervalsJson(): String

    /**
     * The tag of the membership feedback tickets.
     */
    val zendeskTag: String

    /**
     * How many points each engagement earns per country (JSON of EngagementsPointsInfo), as the
     * points info screen reads it.
     */
    val engagementsPointsInfoJson: String

    /**
     * Every call sends the fixed event name "view.creators_club" and passes params through
     * unchanged.
     */
    fun trackCreatorsClubView(params: Map<String, String>) {
        this.trackEvent("view.creators_club", params = params)
    }

    /**
     * Writes status under the fixed property name "Creators Club".
     */
    fun setCreatorsClubProperty(status: String) {
        this.setUserProperty("Creators Club", status)
    }
}
