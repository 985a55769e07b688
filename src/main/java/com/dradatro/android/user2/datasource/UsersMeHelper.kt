/*
 * Describes the call that loads the current user: each request is a new empty MeRequest, and the
 * response text is unmarshalled into a MeResponse.
 */
package com.dradatro.android.user2.datasource

import at.dradatro.server.comm.resources.data.user.MeRequest
import at.dradatro.server.comm.resources.data.user.MeResponse
import com.dradatro.android.webservice.Webservice
import com.dradatro.android.webservice.WebserviceHelper

class UsersMeHelper : WebserviceHelper<MeRequest, MeResponse> {
    /**
     * The cast throws if unmarshall returns null or another type.
     */
    override fun parseResponse(response: String) = Webservice.unmarshall(MeResponse::class.java, response) as MeResponse
    override fun getRequest(vararg args: Any?) = MeRequest()
}
