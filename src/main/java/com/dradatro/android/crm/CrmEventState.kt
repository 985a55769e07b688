/*
 * Result of a provider call: Success, or Error carrying the throwable that made it fail.
 */
package com.dradatro.android.crm

sealed class CrmEventState {

    object Success : CrmEventState()

    class Error(val throwable: Throwable) : CrmEventState()
}
