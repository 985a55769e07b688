package com.dradatro.android.results.features.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkHost
import com.dradatro.android.deeplinking.annotations.DeepLinkPath
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.settings.preferences.deeplinking.OpenPushSettingsStep
import com.dradatro.android.results.util.createPrivacySettingsIntent

class OtherDeepLinksHandler(context: Context) : DeepLinkHandler(context) {

    @DeepLink("apps/progress")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onProgress(openType: DeepLinkOpenType) {
        setNavigationSteps(listOf(SwitchTabNavigationStep(ResultsNavigationItem.PROGRESS)))
    }

    /**
     * The package link to host settings with path "/" is routed to onSettings.
     */
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @DeepLinkHost("settings")
    @DeepLinkPath("/")
    fun onSettingsPackage(openType: DeepLinkOpenType) = onSettings(openType)

    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @DeepLinkHost("www.fitnessapp.example")
    @DeepLinkPath("settings")
    fun onSettings(openType: DeepLinkOpenType) {
        // Only switches to the More tab and opens no further screen.
        setNavigationSteps(
            listOf(
                SwitchTabNavigationStep(navigationItem = ResultsNavigationItem.MORE)
            )
        )
    }

    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @DeepLinkHost("settings")
    @DeepLinkPath("notifications")
    fun onNotificationsPackage(openType: DeepLinkOpenType) = onNotifications(openType)

    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @DeepLinkHost("www.fitnessapp.example")
    @DeepLinkPath("settings/notifications")
    fun onNotifications(openType: DeepLinkOpenType) {
        // The More tab switch comes before OpenPushSettingsStep in the list, so the push settings
        // are opened from that tab.
        setNavigationSteps(
            listOf(
                SwitchTabNavigationStep(navigationItem = ResultsNavigationItem.MORE),
                OpenPushSettingsStep()
            ),
            openType
        )
    }

    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @DeepLinkHost("settings")
    @DeepLinkPath("privacy")
    fun onPrivacySettingsPackage(openType: DeepLinkOpenType) = onPrivacySettings(openType)

    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @DeepLinkHost("www.fitnessapp.example")
    @DeepLinkPath("settings/privacy")
    fun onPrivacySettings(openType: DeepLinkOpenType) {
        setNavigationSteps(
            listOf(
                SwitchTabNavigationStep(navigationItem = ResultsNavigationItem.MORE),
                LaunchIntentStep(createPrivacySettingsIntent(context))
            ),
            openType
        )
    }

    /**
     * Forwards to onOpenResults, which sets no navigation steps, so no tab or screen change is
     * requested.
     */
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @DeepLinkHost("apps")
    @DeepLinkPath("open")
    fun onOpenResultsPackage(openType: DeepLinkOpenType) = onOpenResults(openType)

    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @DeepLinkHost("www.fitnessapp.example")
    @DeepLinkPath("apps/open")
    fun onOpenResults(openType: DeepLinkOpenType) {
        // no navigation steps
    }

    /**
     * Like onProgress, one path serves both schemes and switches to the Workouts tab.
     */
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    @DeepLink("apps/workouts")
    fun onWorkouts(openType: DeepLinkOpenType) {
        setNavigationSteps(listOf(SwitchTabNavigationStep(navigationItem = ResultsNavigationItem.WORKOUTS)))
    }
}
