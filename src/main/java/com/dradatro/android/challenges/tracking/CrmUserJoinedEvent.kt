package com.dradatro.android.challenges.tracking

import com.dradatro.android.crm.CrmEvent

/**
 * The action name doubles as the parameter key; a null challengeId is sent as null.
 */
data class CrmUserJoinedEvent(val challengeId: String?) : CrmEvent() {
    override fun getAction() = "challenge_signed_up"

    override fun getParameters(): Map<String, Any?>? = mapOf("challenge_signed_up" to challengeId)
}
