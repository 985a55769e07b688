/*
 * Turns the error body of a failed Retrofit response into one CommunicationError by parsing it
 * with Gson as an EmptyCommunicationStructure. The Gson instance is built lazily on the first
 * parse and then reused.
 */
package com.dradatro.android.entitysync.service

import com.google.gson.Gson
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import retrofit2.Response

class SyncErrorParser{

    private val gsonLazy = lazy { Gson() }

    @Throws(IllegalArgumentException::class)
    fun parseError(response: Response<out CommunicationStructure<*, *, *, *>>): CommunicationError {
        try {
            // string() consumes the body, so it can be read only once per response.
            val errorBody = response.errorBody()?.string()
            if (errorBody != null) {
                val errorStructure = gsonLazy.value.fromJson(errorBody, EmptyCommunicationStructure::class.java)
                return if (errorStructure != null) {
                    // Only the first listed error is returned; with an empty list, the HTTP code
                    // fills a new error, so 404 becomes "404", with empty detail and status.
                    if (errorStructure.errors.isNotEmpty()) {
                        errorStructure.errors[0]
                    } else {
                        CommunicationError().apply {
                            code = response.code().toString()
                            detail = ""
                            status = ""
                        }
                    }
                } else {
                    // Gson gives null for an empty body, which yields a default error, as does a
                    // missing body.
                    CommunicationError()
                }
            }
            return CommunicationError()
        } catch (e: Exception) {
            // Any read or parse failure is rethrown wrapped as the declared exception.
            throw IllegalArgumentException(e)
        }
    }

    class EmptyCommunicationStructure : CommunicationStructure<Attributes, Attributes, Meta, CommunicationError>()
}
