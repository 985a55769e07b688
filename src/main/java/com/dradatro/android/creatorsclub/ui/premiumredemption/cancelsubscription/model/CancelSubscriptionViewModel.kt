/*
 * Builds the content for a subscription-cancellation screen once, at construction, from the
 * purchase's payment provider. The content is a description, an optional call-to-action link and a
 * numbered-list flag, and it is published through a state flow.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.cancelsubscription.model

import androidx.lifecycle.ViewModel
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.data.TextResource
import com.dradatro.android.creatorsclub.model.ActivePurchase
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.flow.MutableStateFlow

class CancelSubscriptionViewModel(purchase: ActivePurchase) : ViewModel() {

    /**
     * Starts as null; this class writes it only once, at the end of init.
     */
    val screenData = MutableStateFlow<ScreenData?>(null)

    init {
        // Read from global config on every construction, though only the web branch uses it.
        val userId = RtMembership.getConfig().userId
        // Payment provider ordinals: 0 = iOS, 1 = Google Play, 2 = web
        val data = when (purchase.paymentProvider.ordinal) {
            // Uses the defaults, so this screen has no call-to-action and no numbered list.
            0 ->
                ScreenData(TextResource.fromId(R.string.membership_recurring_iOS_subscription_cancelation_description))

            1 -> {
                val description = TextResource.fromId(R.string.membership_recurring_android_subscription_cancelation_description)
                val ctaText = TextResource.fromId(R.string.cancel_subscription_cta_play_store)
                val url = "https://play.google.com/store/account/subscriptions"
                ScreenData(description, CtaAction(ctaText, url))
            }

            2 -> {
                val description = TextResource.fromId(R.string.membership_recurring_web_subscription_cancelation_description)
                // Every literal "userId" is replaced, so id 42 yields
                // ".../users/42/settings/membership".
                val url = "https://www.fitness-app.example/users/userId/settings/membership"
                    .replace("userId", userId)
                val ctaText = TextResource.fromId(R.string.cancel_subscription_cta_web)
                // Only the web branch turns on the numbered list.
                ScreenData(description, CtaAction(ctaText, url), true)
            }

            else -> throw NoWhenBranchMatchedException()
        }
        screenData.value = data
    }

    data class ScreenData(
        val description: TextResource,
        val ctaAction: CtaAction? = null,
        val showNumberList: Boolean = false
    )

    /**
     * Holds the web settings URL too, not only store links.
     */
    data class CtaAction(val ctaText: TextResource, val storeLink: String)
}
