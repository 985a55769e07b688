/*
 * Wraps the sport activity network calls, passing each one on to the communication interface that
 * the RtNetworkWrapper base provides. Methods that return a Retrofit Response hand it back
 * unchanged. Methods that return a bare SportActivityStructure catch any throwable and rethrow it
 * through mapException, so HTTP 400 and 403 become NoSportActivityDataException. The trace stream
 * helper instead turns 403 and 404 into a null result.
 */
package com.dradatro.android.network.sport.activities

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.sport.activities.data.SportActivityStructure
import com.dradatro.android.sport.activities.network.NoSportActivityDataException
import java.io.InputStream
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class RtNetworkSportActivitiesInternal internal constructor(configuration: RtNetworkConfiguration) :
        RtNetworkWrapper<SportActivitiesCommunication>(SportActivitiesCommunication::class.java, configuration),
        SportActivitiesEndpoint {

    companion object {
        /**
         * Looks up the instance that RtNetworkWrapper.get holds for this class and casts it, so
         * the cast fails if that lookup returns another type.
         */
        fun getInstance(): RtNetworkSportActivitiesInternal {
            return RtNetworkWrapper.get(RtNetworkSportActivitiesInternal::class.java) as RtNetworkSportActivitiesInternal
        }
    }

    override suspend fun getSportActivitiesV2Response(userId: String, params: Map<String, String>): Response<SportActivityStructure> {
        // Because the return type is Response, Retrofit reports non-2xx codes inside the Response
        // rather than throwing, so no mapping is applied here.
        return (getCommunication().communicationInterface as SportActivitiesEndpoint).getSportActivitiesV2Response(userId, params)
    }

    override suspend fun getSportActivitiesV2Response(id: String): Response<SportActivityStructure> {
        return (getCommunication().communicationInterface as SportActivitiesEndpoint).getSportActivitiesV2Response(id)
    }

    override suspend fun createSportActivityV2(userId: String, structure: SportActivityStructure): Response<SportActivityStructure> {
        return (getCommunication().communicationInterface as SportActivitiesEndpoint).createSportActivityV2(userId, structure)
    }

    override suspend fun getSportActivitiesV2(userId: String, params: Map<String, String>, headers: Map<String, String>, loggedInUserId: String?): SportActivityStructure {
        return try {
            // Every failure, including non-HTTP ones such as I/O errors, goes through
            // mapException, which returns it unchanged unless it is an HttpException with code 403
            // or 400.
            getCommunication().communicationInterface.getSportActivitiesV2(userId, params, headers, loggedInUserId)
        } catch (throwable: Throwable) {
            throw mapException(throwable)
        }
    }

    override suspend fun getSportActivitiesV2(id: String): SportActivityStructure {
        return try {
            getCommunication().communicationInterface.getSportActivitiesV2(id)
        } catch (throwable: Throwable) {
            throw mapException(throwable)
        }
    }

    // 403 and 400 responses mean there is no sport activity data available
    fun mapException(throwable: Throwable): Throwable {
        // For example, an HttpException with code 403 or 400 becomes NoSportActivityDataException,
        // while a 500 or any other code is rethrown as it came. If response() is null, the code
        // compares as null and the throwable is kept.
        var finalException = throwable
        if (finalException is HttpException) {
            if (finalException.response()?.code() == 403) {
                finalException = NoSportActivityDataException
            }
        }
        if (finalException is HttpException) {
            if (finalException.response()?.code() == 400) {
                finalException = NoSportActivityDataException
            }
        }
        return finalException
    }

    // Returns null when the trace is forbidden or not found
    suspend fun getSportActivityV2TraceStream(userId: String, sportActivityId: String, traceId: String): InputStream? {
        return try {
            // getTraceV2 returns a bare ResponseBody, so Retrofit throws HttpException on a
            // non-2xx status. The stream that comes back belongs to the caller, who must close it.
            getTraceV2(userId, sportActivityId, traceId).byteStream()
        } catch (e: HttpException) {
            // A 403 or 404 yields null, so callers can treat a missing trace as absent. Any other
            // HTTP code is rethrown, and non-HTTP exceptions are not caught at all.
            when (e.code()) {
                403,
                404 -> null
                else -> {
                    throw e
                }
            }
        }
    }

    override suspend fun deleteSportActivityV2(userId: String, sportActivityId: String): Response<SportActivityStructure> {
        return (getCommunication().communicationInterface as SportActivitiesEndpoint).deleteSportActivityV2(userId, sportActivityId)
    }

    override suspend fun getSportActivityV2Response(userId: String, sportActivityId: String): Response<SportActivityStructure> {
        return (getCommunication().communicationInterface as SportActivitiesEndpoint).getSportActivityV2Response(userId, sportActivityId)
    }

    override suspend fun getSportActivityV2(userId: String, sportActivityId: String): SportActivityStructure {

        return try {
            // getCommunicationInterface() is the getter form of the same communicationInterface
            // property used by the other methods.
            getCommunication().getCommunicationInterface().getSportActivityV2(userId, sportActivityId)
        } catch (throwable: Throwable) {
            throw mapException(throwable)
        }
    }

    override suspend fun getSportActivityV2(id: String): SportActivityStructure {
        return try {
            getCommunication().getCommunicationInterface().getSportActivityV2(id)
        } catch (throwable: Throwable) {
            throw mapException(throwable)
        }
    }

    override suspend fun getTraceV2(userId: String, sportActivityId: String, traceId: String): ResponseBody {
        // Errors are not passed through mapException here, so a caller sees the raw HttpException.
        return (getCommunication().communicationInterface as SportActivitiesEndpoint).getTraceV2(userId, sportActivityId, traceId)
    }

    override suspend fun updateSportActivityV2(userId: String, sportActivityId: String, structure: SportActivityStructure): Response<SportActivityStructure> {
        return (getCommunication().communicationInterface as SportActivitiesEndpoint).updateSportActivityV2(userId, sportActivityId, structure)
    }
}
