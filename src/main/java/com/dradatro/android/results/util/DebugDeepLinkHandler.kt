package com.dradatro.android.results.util

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLinkHost
import com.dradatro.android.deeplinking.annotations.DeepLinkPath
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.navigation.ResultsNavigationItem

internal class DebugDeepLinkHandler(context: Context) : DeepLinkHandler(context) {

    @DeepLinkPath("debug/push-deeplink")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @DeepLinkHost("www.sportsapp.example")
    fun onResultsPrivacySettings(openType: DeepLinkOpenType) {
        onResultsPrivacySettingsPackage(openType)
    }

    /**
     * The order of steps matters: the More tab is selected first, and the privacy settings
     * activity is then launched on top of it.
     */
    @DeepLinkPath("push-deeplink")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @DeepLinkHost("debug")
    fun onResultsPrivacySettingsPackage(
        openType: DeepLinkOpenType
    ) = setNavigationSteps(
        listOf(
            SwitchTabNavigationStep(ResultsNavigationItem.MORE),
            LaunchIntentStep(createPrivacySettingsIntent(context))
        ),
        openType
    )
}
