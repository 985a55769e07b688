/*
 * Contract for a CRM backend: init takes the Application, and the suspend user and event calls
 * each report a CrmEventState.
 */
package com.dradatro.android.crm.providers

import android.app.Application
import com.dradatro.android.crm.CrmEvent
import com.dradatro.android.crm.CrmEventState

interface CrmProvider {
    fun init(app: Application)
    suspend fun setUser(userId: String): CrmEventState
    suspend fun clearUser(): CrmEventState
    suspend fun sendEvent(event: CrmEvent): CrmEventState
}
