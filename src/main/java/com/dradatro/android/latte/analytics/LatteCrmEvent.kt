/*
 * Adapts a CRM action and string parameters to the CrmEvent type.
 */
package com.dradatro.android.latte.analytics

import com.dradatro.android.crm.CrmEvent

data class LatteCrmEvent(
    private val actionParam: String,
    private val otherParams: Map<String, String>
) : CrmEvent() {

    override val action: String = actionParam

    override val parameters: Map<String, String> = otherParams
}
