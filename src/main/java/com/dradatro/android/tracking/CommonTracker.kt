package com.dradatro.android.tracking

import android.content.Context
import android.os.Bundle

/**
 * The app's tracking calls: screens, usage interactions, Adjust and Firebase events.
 * [TrackingProvider] hands out the app's tracker ([DummyTracker] until one is set).
 */
interface CommonTracker {
    fun trackRegistration(context: Context, loginType: Int)

    fun trackFeatureInteraction(featureName: String, action: String)

    fun trackAdjustEvent(eventName: String, parameters: Map<String, String>?)

    fun trackUsageInteractionWithParams(
        context: Context,
        interactionName: String,
        interactionType: String,
        interactionParams: Map<String, String>,
    )

    fun trackUsageInteraction(context: Context, interactionName: String, interactionType: String)

    /**
     * A usage interaction ("uin"/"uit") with its attributes, under the name most callers use.
     * Attributes without a value are left out.
     */
    fun trackInteractionEvent(
        context: Context,
        interactionName: String,
        interactionType: String,
        interactionParams: Map<String, String?>,
    ) = trackUsageInteractionWithParams(
        context,
        interactionName,
        interactionType,
        interactionParams.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
    )

    /** An event of a category and its action (the older event form), sent as a feature interaction. */
    fun trackEvent(category: String, action: String?) = trackFeatureInteraction(category, action ?: "")

    /** A feature interaction ("feat"/"act") under the names its callers use. */
    fun trackAdjustEvent(featureName: String, action: String) = trackFeatureInteraction(featureName, action)

    fun trackFeatureInteractionEvent(featureName: String, action: String) = trackFeatureInteraction(featureName, action)

    /** An event with its attributes under the name the challenges tracking uses; sent as an Adjust event, attributes without a value left out. */
    fun trackUAEvent(eventName: String, parameters: Map<String, String?>) =
        trackAdjustEvent(eventName, parameters.mapNotNull { (key, value) -> value?.let { key to it } }.toMap())

    /**
     * The same usage interactions and Firebase events under the other names their callers use
     * (event = interaction name, category = interaction type).
     */
    fun trackUsageInteraction(
        context: Context,
        interactionName: String,
        interactionType: String,
        interactionParams: Map<String, String>,
    ) = trackUsageInteractionWithParams(context, interactionName, interactionType, interactionParams)

    fun trackEvent(
        context: Context,
        interactionName: String,
        interactionType: String,
        interactionParams: Map<String, String>,
    ) = trackUsageInteractionWithParams(context, interactionName, interactionType, interactionParams)

    fun reportInteractionEvent(context: Context, interactionName: String, interactionType: String) =
        trackUsageInteraction(context, interactionName, interactionType)

    fun reportInteractionEventWithAttributes(
        context: Context,
        interactionName: String,
        interactionType: String,
        interactionParams: Map<String, String>,
    ) = trackUsageInteractionWithParams(context, interactionName, interactionType, interactionParams)

    fun reportInteractionEventWithParams(
        context: Context,
        interactionName: String,
        interactionType: String,
        interactionParams: Map<String, String>,
    ) = trackUsageInteractionWithParams(context, interactionName, interactionType, interactionParams)

    fun trackEvent(params: Bundle?, event: String?) = trackFirebaseEvent(params, event)

    fun trackScreenView(context: Context, screenView: String)

    /** The same usage interaction and screen view under the names other callers use. */
    fun trackAdjustUsageInteractionEvent(
        context: Context,
        interactionName: String,
        interactionType: String,
        interactionParams: Map<String, String?>,
    ) = trackInteractionEvent(context, interactionName, interactionType, interactionParams)

    fun reportScreenView(context: Context, screenView: String) = trackScreenView(context, screenView)

    /** The older event form with label and value (cross promo screen): sent as its category and action, like [trackEvent]. */
    fun reportEvent(context: Context, category: String, action: String, label: String?, value: Long?) = trackEvent(category, action)

    fun trackFirebaseEvent(params: Bundle?, event: String?)

    /** Whether Google Play services are available on the device (set at app start). */
    fun setGmsInstalled(installed: Boolean)

    /** The app store that installed the app ("" when unknown; set at app start). */
    fun setInstallerName(installerName: String)
}
