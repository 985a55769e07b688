/*
 * Creates a deep-link step that launches PremiumPurchaseActivity showing NorviVioPagerFragment,
 * whose arguments carry the PromotionModulesProvider.norviVioModules list and the requested module
 * id; starting the intent is left to LaunchIntentStep.
 */
package com.dradatro.android.results.features.upselling.deeplinking

import android.content.Context
import android.content.Intent
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.features.upselling.NorviVioPagerFragment
import com.dradatro.android.results.features.upselling.PromotionModulesProvider
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity

class OpenNorviVioModuleStep : LaunchIntentStep {

    /**
     * The intent is built while the step is constructed, so a null upsellingModuleId is passed to
     * getBundleArgs unchanged.
     */
    constructor(context: Context, upsellingModuleId: String?, openType: DeepLinkOpenType) :
            super(PremiumPurchaseActivity.createIntentWithBundle(context,
                    NorviVioPagerFragment::class.java,
                    NorviVioPagerFragment.getBundleArgs(PromotionModulesProvider.norviVioModules, upsellingModuleId)))

}
