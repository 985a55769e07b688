/*
 * Maps challenge deep links, over the package scheme and HTTPS, to lists of navigation steps. Each
 * list is handed to the DeepLinkHandler base class together with the open type. A details link
 * yields one step that opens the challenge by slug, the join link adds an auto-join step after it,
 * and the overview link yields none. Steps passed to the constructor are forwarded to the base
 * class unchanged.
 */
package com.dradatro.android.challenges.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme

class ChallengesDeepLinkHandler(context: Context, vararg navigationStepsToFeature: NavigationStep<*>) :
    DeepLinkHandler(context, *navigationStepsToFeature) {

    @DeepLink("challenges/{challengeSlug}")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun challengeDetails(
        @DeepLinkPathParam(PATH_PARAM_CHALLENGES_SLUG) challengeSlug: String,
        openType: DeepLinkOpenType
    ) {
        setNavigationSteps(mutableListOf<NavigationStep<*>>(GoToChallengeDetailsStep(challengeSlug)), openType)
    }

    @DeepLink("challenges/{challengeSlug}/join")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun challengeDetailsAutoJoin(
        @DeepLinkPathParam(PATH_PARAM_CHALLENGES_SLUG) challengeSlug: String,
        openType: DeepLinkOpenType
    ) {
        // Order matters: the auto-join step runs on the details screen, so it must come after the
        // step that opens it.
        setNavigationSteps(
            mutableListOf<NavigationStep<*>>(GoToChallengeDetailsStep(challengeSlug), ChallengeAutoJoinStep()),
            openType
        )
    }

    @DeepLink("challenges")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun challengeOverview(openType: DeepLinkOpenType) {
        // No step of its own here, since the overview needs no slug.
        setNavigationSteps(ArrayList(), openType)
    }

    companion object {
        const val TAG = "ChallengesDeepLinkHandler"
        const val PATH_CHALLENGES_DETAILS = "challenges/{challengeSlug}"
        const val PATH_PARAM_CHALLENGES_SLUG = "challengeSlug"
        const val PATH_CHALLENGES = "challenges"
        const val PATH_CHALLENGES_DETAILS_AUTO_JOIN = "challenges/{challengeSlug}/join"
    }
}
