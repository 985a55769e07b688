/*
 * Wraps one journey event action string as a CRM attribute map under a single fixed key.
 */
package com.dradatro.android.crm.attributes

import com.dradatro.android.crm.CrmAttributes

class CrmLastJourneyStateAttributes(journeyEventAction: String) : CrmAttributes(
    mapOf(LAST_JOURNEY_STATE to journeyEventAction)
) {
  companion object {
    private const val LAST_JOURNEY_STATE = "last_journey_state"
  }
}
