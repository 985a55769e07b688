/*
 * Tracking event for a user signing up to a challenge, with the challenge id as its one parameter.
 */
package com.dradatro.android.challenges.tracking

import com.dradatro.android.crm.CrmEvent

data class CrmUserJoinedEvent(val challengeId: String?) : CrmEvent() {
    override val action = "challenge_signed_up"

    /**
     * A null id stays in the map as a null value rather than being left out.
     */
    override val parameters: Map<String, Any?>? = mapOf("challenge_signed_up" to challengeId)
}
