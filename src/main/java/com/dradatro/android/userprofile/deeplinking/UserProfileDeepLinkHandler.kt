/*
 * Maps three deep link paths, each accepted under the package and HTTPS schemes, to ordered lists
 * of screen navigation steps handed to the base handler. The "user/{guid}" and "users/{guid}"
 * paths build the same single step that opens the given user's profile. The privacy path opens a
 * profile without a user id and then the privacy selection. Each handler passes the open type to
 * setNavigationSteps unchanged.
 */
package com.dradatro.android.userprofile.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.userprofile.deeplinking.steps.VisitProfilePrivacySettingsStep
import com.dradatro.android.userprofile.deeplinking.steps.VisitProfileStep

class UserProfileDeepLinkHandler(
    context: Context,
    navigationStep: NavigationStep<*>
) : DeepLinkHandler(context, navigationStep) {

    @DeepLink("user/{guid}")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onProfileOpened(@DeepLinkPathParam("guid") userId: String, openType: DeepLinkOpenType) {
        val steps = listOf(
            VisitProfileStep(context, userId),
        )

        setNavigationSteps(steps, openType)
    }

    /**
     * Same steps as onProfileOpened, so both path forms lead to the same profile screen.
     */
    @DeepLink("users/{guid}")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onProfileOpenedOld(@DeepLinkPathParam("guid") userId: String, openType: DeepLinkOpenType) {
        val steps = listOf(
            VisitProfileStep(context, userId),
        )

        setNavigationSteps(steps, openType)
    }

    @DeepLink("settings/privacy/profile")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onProfilePrivacySettingsOpened(openType: DeepLinkOpenType) {
        // VisitProfileStep gets no user id here, so it falls back to the repository guid; the
        // privacy step is listed after it.
        val steps = listOf(
            VisitProfileStep(context),
            VisitProfilePrivacySettingsStep()
        )

        setNavigationSteps(steps, openType)
    }
}
