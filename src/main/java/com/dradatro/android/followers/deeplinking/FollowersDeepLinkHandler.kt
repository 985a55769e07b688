/*
 * Routes the followers/discover-people deep link, over the package scheme or HTTPS, to the
 * connection discovery screen by handing the engine a single navigation step.
 */
package com.dradatro.android.followers.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.followers.deeplinking.steps.OpenConnectionDiscoveryStep

class FollowersDeepLinkHandler(
    context: Context,
    vararg stepsToFeature: NavigationStep<*>
) : DeepLinkHandler(context, *stepsToFeature) {
    companion object {
        const val PATH_CONNECTION_DISCOVERY = "followers/discover-people"
    }

    @DeepLink(PATH_CONNECTION_DISCOVERY)
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun connectionDiscovery(openType: DeepLinkOpenType) {
        // Sets a one-step navigation list and forwards the caller's open type unchanged; the
        // constructor's steps go to the base handler as given.
        setNavigationSteps(listOf(OpenConnectionDiscoveryStep()), openType)
    }
}
