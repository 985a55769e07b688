/*
 * Reports an iam_view of the all_marketing_consent campaign for the given variant on android,
 * building a new parameter map each time parameters is read.
 */
package com.dradatro.android.crm.events

import com.dradatro.android.crm.CrmEvent

class CrmIamViewEvent(
    private val variant: String
): CrmEvent() {
    private val campaignName = "all_marketing_consent"

    override val action: String
        get() = "iam_view"

    override val parameters: Map<String, Any>?
        get() = mapOf(
            "campaign_name" to campaignName,
            "variant" to variant,
            "platform" to "android"
        )
}
