/*
 * Turns app session parameters into an app_session CRM event whose parameters describe the app
 * version, the device and the UTM attribution. All values are computed once, when the event is
 * built.
 */
package com.dradatro.android.crm.events

import com.dradatro.android.crm.CrmEvent
import com.dradatro.android.tracking.appsession.AppSessionParameters
import com.dradatro.android.tracking.appsession.DeviceCategoryUseCase
import java.time.LocalDateTime
import java.time.ZoneOffset

data class CrmAppSessionEvent(
    val params:AppSessionParameters
): CrmEvent() {
    val eventName = "app_session"

    /**
     * Matches deviceCatId against the DeviceCategory codes and uses the matching enum name in
     * lower case; with no match the value is "unknown".
     */
    private val deviceCategory = DeviceCategoryUseCase.DeviceCategory.values().firstOrNull{it.categoryCode == params.deviceCatId}?.name?.lowercase() ?: "Unknown".lowercase()

    /**
     * A numeric attribution time is read as epoch seconds and rendered as an ISO date-time in UTC,
     * so "0" becomes 1970-01-01T00:00. Any non-numeric text is passed through unchanged.
     */
    private val attributionTime = params.utmParameters.utmAttributionTime.toLongOrNull()?.let {
        LocalDateTime.ofEpochSecond(it, 0, ZoneOffset.UTC).toString()
    } ?: params.utmParameters.utmAttributionTime
    private val properties = mapOf(
        "app_version" to params.appVersion,
        "device_name" to params.deviceName,
        "app_platform" to "android",
        "device_category" to deviceCategory,
        "utm_source" to params.utmParameters.utmSource,
        "utm_medium" to params.utmParameters.utmMedium,
        "utm_campaign" to params.utmParameters.utmCampaign,
        "utm_content" to params.utmParameters.utmContent,
        "utm_term" to params.utmParameters.utmTerm,
        "utm_attribution_time" to attributionTime)

    override val action: String
        get() = eventName

    override val parameters: Map<String, String?>
        get()  = properties
}
