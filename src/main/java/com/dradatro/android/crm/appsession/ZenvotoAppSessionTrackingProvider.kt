/*
 * Connects app session tracking to the CRM layer by wrapping the session parameters in a
 * CrmAppSessionEvent and sending it. When no CRM implementation is set, the event is dropped.
 */
package com.dradatro.android.crm.appsession

import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.events.CrmAppSessionEvent
import com.dradatro.android.tracking.appsession.AppSessionParameters
import com.dradatro.android.tracking.appsession.AppSessionTrackingProvider

class ZenvotoAppSessionTrackingProvider : AppSessionTrackingProvider {
    override fun trackAppSession(params: AppSessionParameters) {
        val session = CrmAppSessionEvent(params)
        CrmManager.impl?.sendEvent(session)
        params.toString()
    }
}
