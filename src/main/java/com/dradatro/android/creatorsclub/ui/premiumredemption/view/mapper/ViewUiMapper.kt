/*
 * Defines the data types handed to the view: list state, a title and description pair, and a
 * sealed set of dialog configurations built from resource IDs with defaults.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view.mapper

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.RewardUiModel
import com.dradatro.android.results.lite.R

class ViewUiMapper {

    /**
     * Taken from the application instance when the mapper is created, not passed in.
     */
    val context: Context = RtApplication.getInstance()

    /**
     * contentVisible defaults to true, so callers set it only to hide content.
     */
    data class UiProperties(
        val rewards: List<RewardUiModel>,
        val showSubscription: Boolean,
        val redeemEnabled: Boolean,
        val contentVisible: Boolean = true,
    )

    data class MembershipMarketUi(
        val title: String,
        val description: String,
    )

    /**
     * Sealed, so a when over success and error covers every case without an else branch.
     */
    sealed class UiDialogProperties {

        data class SuccessDialogProperties(
            @LayoutRes val contentLayoutRes: Int = R.layout.dialog_content_celebration,
            @StringRes val titleRes: Int = R.string.redeem_rewards_redemption_success_title,
            @StringRes val messageRes: Int = R.string.membership_premium_reward_redemption_success_description,
            @StringRes val ctaMessageRes: Int = R.string.redeem_rewards_cta_ok,
        ) : UiDialogProperties()

        data class ErrorDialogProperties(
            @LayoutRes val contentLayoutRes: Int = R.layout.dialog_content_error,
            @DrawableRes val iconRes: Int,
            @StringRes val messageRes: Int,
            @StringRes val ctaMessageRes: Int,
            val shouldClose: Boolean,
        ) : UiDialogProperties() {
            /**
             * Shorthand for the common error: keeps the default error layout, uses the OK CTA and
             * sets shouldClose to false.
             */
            constructor(@DrawableRes iconRes: Int, @StringRes messageRes: Int) : this(
                iconRes = iconRes,
                messageRes = messageRes,
                ctaMessageRes = R.string.redeem_rewards_cta_ok,
                shouldClose = false,
            )
        }

    }

}
