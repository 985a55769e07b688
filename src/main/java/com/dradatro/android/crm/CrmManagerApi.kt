/*
 * Operations the login handler drives on the CRM implementation: ordered sends, setting the user,
 * and clearing it.
 */
package com.dradatro.android.crm

internal interface CrmManagerApi {

    fun sendInOrder(messages: Array<out CrmMessage>, stopOnError: Boolean = false)

    fun setUser(userId: String)

    fun clear()
}
