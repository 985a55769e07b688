/*
 * Turns a throwable from a groups network call into a domain error. Checks run in order:
 * connection failures, then non-HTTP errors, then status codes 404 and 428, then the first
 * restriction code in the parsed error body. Anything left unmatched becomes
 * OtherCommunicationError.
 */
package com.dradatro.android.network.groups.data.error

import com.dradatro.android.network.groups.RtNetworkGroupsReactiveInternal
import com.dradatro.android.network.groups.data.member.MemberCommunicationError
import com.dradatro.android.network.groups.data.member.MemberErrorException
import com.dradatro.android.network.groups.data.member.MemberErrorMeta
import com.dradatro.android.network.groups.data.member.MemberStructure
import java.net.ConnectException
import java.net.UnknownHostException
import retrofit2.HttpException

object ErrorMapper {

    /**
     * Maps Retrofit's error to domain errors
     */
    fun mapThrowableToGroupErrorClass(e: Throwable): Throwable {
        if (e is ConnectException || e is UnknownHostException) {
            return NoConnectionError()
        }

        if (e !is HttpException) {
            return OtherCommunicationError()
        }

        when (e.code()) {
            404 ->
                return GroupNotFoundError()

            428 ->
                return GroupNameNotAllowedError()
        }

        // A missing or blank body, or any parse failure such as an empty errors list or a
        // different element type, yields null through runCatching, and null falls through to
        // OtherCommunicationError.
        val err: MemberCommunicationError? = e.response()
            ?.errorBody()
            ?.string()
            ?.let { if (it.isNullOrBlank()) null else it }
            ?.let { runCatching { RtNetworkGroupsReactiveInternal.getGson().fromJson(it, MemberStructure::class.java).errors[0] as MemberCommunicationError }.getOrNull() }

        // Only the first restriction counts: ["OVERLAPPING_EVENT", "X"] gives a fresh exception
        // that holds just that one code.
        val error = when (err?.meta?.restrictions?.firstOrNull()) {
            "MAX_MEMBERS_COUNT_REACHED" -> MemberErrorException(MemberCommunicationError(MemberErrorMeta(arrayOf("MAX_MEMBERS_COUNT_REACHED"))))
            "GROUP_NAME_RESTRICTED" -> GroupNameNotAllowedError()
            "OVERLAPPING_EVENT" -> MemberErrorException(MemberCommunicationError(MemberErrorMeta(arrayOf("OVERLAPPING_EVENT"))))
            else -> OtherCommunicationError()
        }

        return error
    }

}
