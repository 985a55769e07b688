/*
 * Reports a cta_click on the close target of the all_marketing_consent campaign, tagged with the
 * given variant and the android platform. The parameter map is rebuilt each time it is read.
 */
package com.dradatro.android.crm.events

import com.dradatro.android.crm.CrmEvent

class CrmCtaClickEvent(
    private val variant: String
): CrmEvent() {
    private val campaignName = "all_marketing_consent"
    private val targetName = "close"

    override val action: String
        get() = "cta_click"

    override val parameters: Map<String, Any>?
        get() = mapOf(
            "campaign_name" to campaignName,
            "target_name" to targetName,
            "variant" to variant,
            "platform" to "android"
        )
}
