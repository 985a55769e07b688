package com.dradatro.android.crm.events

import com.dradatro.android.crm.CrmEvent
import java.util.Collections

/**
 * Event that triggers the in-app message campaign with the given name.
 */
data class CrmTriggerIamEvent(val campaign: String?) : CrmEvent() {
    override val action = "trigger_iam"
    /**
     * Immutable one-entry map. A null campaign is kept as a null value under campaign_name.
     */
    override val parameters = Collections.singletonMap<String, Any?>("campaign_name", campaign)
}
