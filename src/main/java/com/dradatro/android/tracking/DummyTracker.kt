/*
 * Implements CommonTracker with every override left empty, so feature, event, screen view,
 * registration and installer calls are accepted and then dropped. It can stand in wherever a
 * CommonTracker is expected. Since it keeps no state and each call returns at once, the order of
 * calls does not matter, and neither do their arguments, including null bundles, maps or event
 * names.
 */
package com.dradatro.android.tracking

import android.content.Context
import android.os.Bundle

internal class DummyTracker: CommonTracker {
    override fun trackFeatureInteraction(featureName: String, action: String) { /* no-op */ }

    override fun trackAdjustEvent(eventName: String, parameters: Map<String, String>?) { /* no-op */ }

    override fun trackUsageInteraction(
        context: Context,
        interactionName: String,
        interactionType: String,
    ) { /* no-op */ }

    override fun trackFirebaseEvent(params: Bundle?, event: String?) { /* no-op */ }

    override fun trackScreenView(context: Context, screenView: String) { /* no-op */ }

    override fun trackRegistration(context: Context, loginType: Int) { /* no-op */ }

    override fun trackUsageInteractionWithParams(
        context: Context,
        interactionName: String,
        interactionType: String,
        interactionParams: Map<String, String>,
    ) { /* no-op */ }

    override fun setGmsInstalled(installed: Boolean) { /* no-op */ }

    override fun setInstallerName(installerName: String) { /* no-op */ }
}
