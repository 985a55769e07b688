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

}
