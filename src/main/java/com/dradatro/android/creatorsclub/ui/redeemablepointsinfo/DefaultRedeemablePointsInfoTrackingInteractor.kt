/*
 * Records analytics for the redeemable-points info screens. Each public method turns a zero-based
 * item index or a user action into a ui_source string and sends it as an event, either through
 * UsageInteractionTracker or through config.trackEvent. Most methods also set a creators-club
 * property on config. A step click can send two events, the open-app click first and then the step
 * click. The private open-app helper is shared by the step, reward and introduction handlers.
 */
package com.dradatro.android.creatorsclub.ui.redeemablepointsinfo

import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.util.UsageInteractionTracker

class DefaultRedeemablePointsInfoTrackingInteractor(
    private val config: MembershipConfig,
) : RedeemablePointsInfoTrackingInteractor {

    override fun trackHowToUsePointsStep(item: Int) {
        // The first step does not lead to the adidas app
        if (item != 0) {
            // Only items 1 and 2 get a named source here; any other non-zero index, such as 5 or
            // -1, still sends an open-app event with the unknown label.
            trackOpenAdidasAppClick(
                uiSource = when(item) {
                    1 -> "how_to_use_points_step_two"
                    2 -> "how_to_use_points_step_three"
                    else -> "Unknown step item uiSource"
                }
            )
        }
        // Indices are zero-based, so item 1 becomes "step_two"; an index below 0 or above 2 sends
        // the unknown label.
        val itemName = when(item) {
            0 -> "step_one"
            1 -> "step_two"
            2 -> "step_three"
            else -> "Unknown step item uiSource"
        }
        UsageInteractionTracker.trackEvent(
            "click.redeem_how_to_use_points_steps",
            mapOf("ui_source" to itemName),
        )
        config.setCreatorsClubProperty("how-to-use-points steps")
    }

    override fun trackRewardItemClick(item: Int) {
        // A reward click sends only the open-app event, with no separate reward event.
        trackOpenAdidasAppClick(
            uiSource = when(item) {
                0 -> "reward_members_only_exclusives"
                1 -> "reward_members_only_experiences"
                2 -> "reward_vouchers"
                else -> "Unknown reward item uiSource"
            }
        )
        config.setCreatorsClubProperty("how-to-use-points rewards")
    }

    override fun onIntroductionCtaClicked() {
        trackOpenAdidasAppClick("introduction_cta")
    }

    override fun onHowToUsePointsViewed() {
        config.setCreatorsClubProperty("how-to-use-points")
        // The view event is sent through config, not UsageInteractionTracker, after the property
        // is set.
        config.trackEvent("view.creators_club", mapOf("ui_source" to "how_to_use_points"))
    }

    private fun trackOpenAdidasAppClick(uiSource: String) {
        UsageInteractionTracker.trackEvent(
            "click.redeem_open_adidas_app",
            mapOf("ui_source" to uiSource),
        )
    }
}
