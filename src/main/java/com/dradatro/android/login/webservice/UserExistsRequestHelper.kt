/*
 * Builds a user-existence check from whichever identifiers are supplied: email, Google user id,
 * Facebook user id and business token. Each missing or blank value leaves its field unset, so a
 * request built from no identifiers has no fields set. parseResponse returns null for empty or
 * unparsable JSON.
 */
package com.dradatro.android.login.webservice

import at.dradatro.server.comm.resources.data.auth.CheckUserExistRequest
import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse
import com.dradatro.android.webservice.WebserviceHelper

class UserExistsRequestHelper(val email: String?,
                              val googleUserId: String?,
                              val fbTokenForBusiness: String?,
                              val fbUserId: Long?) : WebserviceHelper<CheckUserExistRequest, CheckUserExistResponse?> {
    override fun getRequest(vararg objects: Any?): CheckUserExistRequest {
        var request = CheckUserExistRequest()

        if (!email.isNullOrBlank()) {
            request.email = email
        }

        if (!googleUserId.isNullOrBlank()) {
            request.googleUserId = googleUserId
        }

        // Only null is filtered here, so an id of 0 is still sent.
        fbUserId?.let { request.fbUserId = it }

        if (!fbTokenForBusiness.isNullOrBlank()) {
            request.fbTokenForBusiness = fbTokenForBusiness
        }

        return request
    }

    override fun parseResponse(response: String): CheckUserExistResponse? {
        return LoginWebserviceDataWrapper.parseJson(response, CheckUserExistResponse::class.java)
    }
}
