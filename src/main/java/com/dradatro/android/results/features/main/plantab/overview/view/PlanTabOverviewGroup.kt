/*
 * Groupie section that lays out the plan tab as a header item, an inline in-app message slot, and
 * a multiple-plan list. The feature flag decides both the header and whether the first plan also
 * stays in the list.
 */
package com.dradatro.android.results.features.main.plantab.overview.view

import com.dradatro.android.results.crm.InlineInAppMessageItem
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.user2.UserServiceLocator
import com.xwray.groupie.Section

class PlanTabOverviewGroup(
    plans: List<PlanData>,
    planClickListener: (PlanData) -> Unit,
    useSuggestedPlan: Boolean
) : Section() {

    init {
        // With the flag on, the header does not use any plan, so every plan goes into the list
        // below.
        if (Features.isLatteTrainingPlansEnabled.value) {
            add(LatteTrainingPlansPlanTabItem())
        } else {
            // Both branches read plans[0], so plans must be non-empty when the flag is off or an
            // IndexOutOfBoundsException is thrown.
            if (useSuggestedPlan) {
                add(SuggestedPlanItem(plans[0], planClickListener))
            } else {
                add(PromotedPlanItem(plans[0], planClickListener, UserServiceLocator.getUserRepo()))
            }
        }
        add(InlineInAppMessageItem("plan_tab_1"))
        if (Features.isLatteTrainingPlansEnabled.value) {
            add(MultiplePlanItem(plans, planClickListener))
        } else {
            // List minus element removes only the first equal entry: for [A, B, C], A is featured
            // above and the list gets [B, C].
            add(MultiplePlanItem(plans - plans[0], planClickListener))
        }
    }
}
