/*
 * Base of CRM events with an action and optional parameters; toString shows both with the class
 * name.
 */
package com.dradatro.android.crm

abstract class CrmEvent : CrmMessage() {

    abstract val action: String

    abstract val parameters: Map<String, Any?>?

    override fun toString(): String {
        return "${javaClass.simpleName} action: $action, parameters:$parameters"
    }
}
