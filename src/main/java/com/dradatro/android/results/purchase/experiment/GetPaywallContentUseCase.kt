/*
 * Chooses the paywall headline, subline and image resources from two remote-config values read
 * when the instance is built: the variant key and the NYC campaign flag. The campaign flag
 * switches the headline and subline to their NYC strings, and also selects the NYC image for
 * variants "a" and "b". Any other variant key gives no image. The choice runs on the computation
 * dispatcher and returns a PaywallExperimentContent.
 */
package com.dradatro.android.results.purchase.experiment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetPaywallContentUseCase(
        private val variantKey: String = TrainingRemoteConfig.PaywallVariantExperiment.variant.value,
        private val nycCampaign: Boolean = TrainingRemoteConfig.getInstance().nycCampaignEnabled.value,
        private val dispatcher: CoroutineDispatcher = RtDispatchers.computation
) {

    /**
     * The defaults match the non-campaign headline and subline; a null image id means no image is
     * shown.
     */
    data class PaywallExperimentContent(
            @StringRes val headlineResourceId: Int = R.string.paywall_abc_all_variants_title,
            @StringRes val sublineResourceId: Int = R.string.paywall_abc_variant_a_description,
            @DrawableRes val imageResourceId: Int? = null
    )

    suspend operator fun invoke() = withContext(dispatcher) {
        val headlineResourceId = if (nycCampaign) {
            R.string.paywall_abc_all_variants_title_nyc
        } else {
            R.string.paywall_abc_all_variants_title
        }

        val sublineResourceId = if (nycCampaign) {
            R.string.paywall_abc_variant_a_description_nyc
        } else {
            R.string.paywall_abc_variant_a_description
        }

        /**
         * For example, variant "b" with the campaign on gives img_paywall_nycampaign_variant_b,
         * while "c" gives null whatever the flag is.
         */
        val imageResourceId: Int? = when (variantKey) {
            "a" -> if (nycCampaign) {
                R.drawable.img_paywall_nycampaign_variant_a
            } else {
                R.drawable.img_paywall_variant_a
            }
            "b" -> if (nycCampaign) {
                R.drawable.img_paywall_nycampaign_variant_b
            } else {
                R.drawable.img_paywall_variant_b
            }
            else -> null
        }

        PaywallExperimentContent(
                headlineResourceId = headlineResourceId,
                sublineResourceId = sublineResourceId,
                imageResourceId = imageResourceId
        )
    }

}
