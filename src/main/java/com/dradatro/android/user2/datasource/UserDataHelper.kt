/*
 * Adapts a fixed UserData to a WebserviceHelper: each request is that same object, whatever the
 * arguments, and any response text parses to null.
 */
package com.dradatro.android.user2.datasource

import at.dradatro.server.comm.resources.data.user.UserData
import com.dradatro.android.webservice.WebserviceHelper

class UserDataHelper(private val userData: UserData) : WebserviceHelper<UserData, Any?> {
    override fun parseResponse(response: String) = null
    override fun getRequest(vararg args: Any?) = userData
}
