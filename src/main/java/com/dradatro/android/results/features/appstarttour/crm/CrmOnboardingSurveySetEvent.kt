/*
 * Builds a CRM event whose action is always onboarding_survey_set and whose parameters hold only
 * the one key-value pair passed to the constructor.
 */
package com.dradatro.android.results.features.appstarttour.crm

import com.dradatro.android.crm.CrmEvent

class CrmOnboardingSurveySetEvent(private val key: String, private val value: String) : CrmEvent() {

    companion object

    private val eventName = "onboarding_survey_set"

    override val parameters: Map<String, Any>
        get() = mapOf(key to value)

    override val action: String
        get() = eventName
}
