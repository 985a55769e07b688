package com.dradatro.android.globalevents

/**
 * Settings for the events module; pageSize sets how many events getEvents requests.
 */
interface GlobalEventsConfig {

    val isEnabled: Boolean

    val baseUrl: String

    val authUrl: String

    val countryCode: String

    val locale: String

    val pageSize: Int

    val tenant: String

    val apiKey: String

    /**
     * Whether event page urls get a timestamp parameter so a fresh page is loaded instead of a cached one;
     * off unless an app's config turns it on.
     */
    fun isCacheBustingEnabled(): Boolean = false

}
