/*
 * Maps race deep links on the package and HTTPS schemes to lists of navigation steps. The overview
 * path gets an empty list, the details path opens one race, and the join path opens that race and
 * then joins it. Each handler first reads the races config off the main thread. It sets steps only
 * when the flag is true, so nothing is set when the check fails.
 */
package com.dradatro.android.races.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.races.config.RacesConfigProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RaceDeepLinkHandler(
    context: Context,
    vararg navigationStepsToFeature: NavigationStep<*>
) : DeepLinkHandler(context, *navigationStepsToFeature) {
    companion object {
        const val TAG = "RacesDeepLinkHandler"

        const val PATH_RACES = "races"
        const val PATH_RACES_DETAILS = "races/{raceSlug}"
        const val PATH_RACES_DETAILS_AUTO_JOIN = "races/{raceSlug}/join"
        const val PATH_PARAM_RACES_SLUG = "raceSlug"

        // Runs onValid only if the races config reports the feature as enabled
        private fun validateFeatureFlags(context: Context, onValid: () -> Unit) {
            // The launch returns at once, so the calling handler finishes before
            // setNavigationSteps runs, and onValid executes on an IO thread.
            CoroutineScope(Dispatchers.IO).launch {
                val racesConfig = RacesConfigProvider.from(context)
                // A null flag counts as disabled, the same as false.
                if (racesConfig.isShareEnabled == true) {
                    onValid()
                }
            }
        }
    }

    @DeepLink(PATH_RACES_DETAILS)
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun raceDetails(
        @DeepLinkPathParam(PATH_PARAM_RACES_SLUG) raceSlug: String,
        openType: DeepLinkOpenType
    ) {
        validateFeatureFlags(context) {
            setNavigationSteps(
                listOf(
                    GoToRaceDetailsStep(raceSlug)
                ), openType
            )
        }
    }

    @DeepLink(PATH_RACES_DETAILS_AUTO_JOIN)
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun raceDetailsAutoJoin(
        @DeepLinkPathParam(PATH_PARAM_RACES_SLUG) racesSlug: String,
        openType: DeepLinkOpenType
    ) {
        validateFeatureFlags(context) {
            // Order matters here: RaceAutoJoinStep targets RaceDetailsActivity, which
            // GoToRaceDetailsStep opens first.
            setNavigationSteps(
                listOf(
                    GoToRaceDetailsStep(racesSlug),
                    RaceAutoJoinStep()
                ), openType
            )
        }
    }

    @DeepLink(PATH_RACES)
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun raceOverview(
        openType: DeepLinkOpenType
    ) {
        validateFeatureFlags(context) {
            setNavigationSteps(
                arrayListOf(),
                openType
            )
        }
    }
}
