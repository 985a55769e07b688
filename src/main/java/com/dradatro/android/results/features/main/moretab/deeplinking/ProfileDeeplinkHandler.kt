/*
 * Maps profile-related deep links to ordered lists of navigation steps that the DeepLinkHandler
 * base class carries out. Each of the three targets is reachable both by an HTTPS link on the web
 * host and by a PACKAGE-scheme link whose host is settings. The package variant delegates to its
 * HTTPS counterpart, so both produce identical steps. The open type passed in is forwarded
 * unchanged.
 */
package com.dradatro.android.results.features.main.moretab.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLinkHost
import com.dradatro.android.deeplinking.annotations.DeepLinkPath
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.settings.preferences.deeplinking.FocusEmailFieldStep
import com.dradatro.android.results.settings.preferences.deeplinking.OpenEditProfileScreenStep
import com.dradatro.android.results.settings.preferences.deeplinking.SendEmailConfirmationStep

class ProfileDeeplinkHandler(context: Context) : DeepLinkHandler(context) {

    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @DeepLinkHost("www.fitness-app.example")
    @DeepLinkPath("settings/profile/email/trigger-confirmation")
    fun onEmailConfirm(openType: DeepLinkOpenType) {
        // Email confirmation is a single step with no tab switch, unlike the two edit routes
        // below.
        setNavigationSteps(
            steps = listOf(
                SendEmailConfirmationStep()
            ),
            openType = openType
        )
    }

    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @DeepLinkHost("settings")
    @DeepLinkPath("profile/email/trigger-confirmation")
    fun onEmailConfirmPackage(openType: DeepLinkOpenType) {
        // Same steps as the HTTPS route. The package path drops the leading settings segment
        // because settings is already the host here.
        onEmailConfirm(openType)
    }

    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @DeepLinkHost("www.fitness-app.example")
    @DeepLinkPath("settings/profile/email")
    fun onEmailEdit(openType: DeepLinkOpenType) {
        // Steps run in list order, so the More tab is selected before the email field is focused.
        setNavigationSteps(
            steps = listOf(
                SwitchTabNavigationStep(ResultsNavigationItem.MORE),
                FocusEmailFieldStep()
            ),
            openType = openType
        )
    }

    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @DeepLinkHost("settings")
    @DeepLinkPath("profile/email")
    fun onEmailEditPackage(openType: DeepLinkOpenType) {
        onEmailEdit(openType)
    }

    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @DeepLinkHost("www.fitness-app.example")
    @DeepLinkPath("settings/profile")
    fun onProfileEdit(openType: DeepLinkOpenType) {
        // As with the email edit, the More tab is switched to first and then the edit-profile
        // screen is opened.
        setNavigationSteps(
            steps = listOf(
                SwitchTabNavigationStep(ResultsNavigationItem.MORE),
                OpenEditProfileScreenStep()
            ),
            openType = openType
        )
    }

    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @DeepLinkHost("settings")
    @DeepLinkPath("profile")
    fun onProfileEditPackage(openType: DeepLinkOpenType) {
        // For example, a PACKAGE link with host settings and path profile reaches the same steps
        // as the HTTPS path settings/profile.
        onProfileEdit(openType)
    }
}
