/*
 * Implements SportActivitiesEndpoint by forwarding each call to the communicationInterface held by
 * the RtNetworkWrapper base, which is set up with SportActivitiesCommunication. Methods that
 * return a bare SportActivityStructure catch every throwable and pass it through mapHttpError, so
 * 400 and 403 failures reach callers as NoSportActivityDataException. Methods that return
 * Response<SportActivityStructure> pass through unchanged, so callers read the status themselves.
 * getSportActivityV2Trace sits on top of getTraceV2, decoding the raw body with the decoder of the
 * chosen TraceType.
 */
package com.dradatro.android.sport.activities.network

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.sport.activities.GpsTraceBinaryEncoder
import com.dradatro.android.sport.activities.HeartTraceBinaryEncoder
import com.dradatro.android.sport.activities.domain.GpsTraceItem
import com.dradatro.android.sport.activities.domain.HeartRateTraceItem
import com.dradatro.android.sport.activities.network.data.SportActivityStructure
import java.io.InputStream
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class RtNetworkSportActivitiesInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<SportActivitiesCommunication>(SportActivitiesCommunication::class.java, configuration),
    SportActivitiesEndpoint {

    companion object {
        /**
         * Looks up the instance RtNetworkWrapper.get holds for this class and casts it; the cast
         * throws if that lookup yields another type.
         */
        fun getInstance(): RtNetworkSportActivitiesInternal =
            RtNetworkWrapper.get(RtNetworkSportActivitiesInternal::class.java) as RtNetworkSportActivitiesInternal
    }

    /**
     * Each trace kind pairs the path segment sent as {traceType} with the function that turns the
     * zipped binary body into items. A new kind needs a new object giving both.
     */
    abstract class TraceType<T>(val name: String, val decoder: (InputStream) -> List<T>) {
        object Gps : TraceType<GpsTraceItem>("gps", GpsTraceBinaryEncoder::decodeZippedTrace)

        object HeartRate : TraceType<HeartRateTraceItem>("heart_rate", HeartTraceBinaryEncoder::decodeZippedTrace)
    }

    // Returns null when the trace is forbidden or not found.
    suspend fun <T> getSportActivityV2Trace(
        userId: String,
        sportActivityId: String,
        traceType: TraceType<T>
    ): List<T>? {
        return try {
            // The name fills the {traceType} path segment, so Gps requests ".../traces/gps". The
            // decoder consumes the stream. Decoding errors are not caught here and reach the
            // caller.
            getTraceV2(userId, sportActivityId, traceType.name)
                .byteStream()
                .let { traceType.decoder(it) }
        } catch (e: HttpException) {
            // Only the HTTP status decides: a 404 yields null, while a 500 is rethrown unchanged.
            when (e.code()) {
                403, 404 -> null
                else -> throw e
            }
        }
    }

    // 403 and 400 responses mean that there is no sport activity data.
    fun Throwable.mapHttpError(): Throwable {
        // Non-HTTP throwables such as I/O errors come back as they are. An HttpException whose
        // response() is null fails both checks and is also returned as is.
        if (this is HttpException &&
            response()?.code() == 403) {
                return NoSportActivityDataException
            }
        if (this is HttpException &&
            response()?.code() == 400) {
            return NoSportActivityDataException
        }
        return this
    }

    /**
     * Because these return Response, Retrofit reports non-2xx statuses inside the Response instead
     * of throwing, so no error mapping is applied.
     */
    override suspend fun createSportActivityV2(
        userId: String,
        sportActivityStructure: SportActivityStructure
    ): Response<SportActivityStructure> =
        communication.communicationInterface.createSportActivityV2(userId, sportActivityStructure)

    override suspend fun deleteSportActivityV2(
        userId: String,
        sportActivityId: String
    ): Response<SportActivityStructure> =
        communication.communicationInterface.deleteSportActivityV2(userId, sportActivityId)

    override suspend fun getSportActivitiesV2Response(url: String?): Response<SportActivityStructure> =
        communication.communicationInterface.getSportActivitiesV2Response(url)

    override suspend fun getSportActivitiesV2Response(
        userId: String,
        queryMap: Map<String, String>
    ): Response<SportActivityStructure> =
        communication.communicationInterface.getSportActivitiesV2Response(userId, queryMap)

    override suspend fun getSportActivityV2Response(
        userId: String,
        sportActivityId: String
    ): Response<SportActivityStructure> =
        communication.communicationInterface.getSportActivityV2Response(userId, sportActivityId)

    /**
     * Declared as a bare body, so a non-2xx status throws HttpException, which
     * getSportActivityV2Trace relies on to detect 403 and 404.
     */
    override suspend fun getTraceV2(
        userId: String,
        sportActivityId: String,
        traceType: String
    ): ResponseBody =
        communication.communicationInterface.getTraceV2(userId, sportActivityId, traceType)

    override suspend fun updateSportActivityV2(
        userId: String,
        sportActivityId: String,
        sportActivityStructure: SportActivityStructure
    ): Response<SportActivityStructure> =
        communication.communicationInterface.updateSportActivityV2(userId, sportActivityId, sportActivityStructure)

    /**
     * Catching Throwable also catches coroutine cancellation. mapHttpError returns that exception
     * unchanged, so cancellation still propagates.
     */
    override suspend fun getSportActivityV2(sportActivityId: String): SportActivityStructure =
        try {
            communication.communicationInterface.getSportActivityV2(sportActivityId)
        } catch (e: Throwable) {
            throw e.mapHttpError()
        }

    override suspend fun getSportActivityV2(
        userId: String,
        sportActivityId: String
    ): SportActivityStructure =
        try {
            communication.communicationInterface.getSportActivityV2(
                userId,
                sportActivityId
            )
        } catch (e: Throwable) {
            throw e.mapHttpError()
        }

    /**
     * queryMap and filters are both sent as query parameters, and sort is left out when null.
     */
    override suspend fun getSportActivitiesV2(
        userId: String,
        queryMap: Map<String, String>,
        filters: Map<String, String>,
        sort: String?
    ): SportActivityStructure =
        try {
            communication.communicationInterface.getSportActivitiesV2(userId, queryMap, filters, sort)
        } catch (e: Throwable) {
            throw e.mapHttpError()
        }

    override suspend fun getSportActivitiesV2(url: String?): SportActivityStructure =
        try {
            communication.communicationInterface.getSportActivitiesV2(url)
        } catch (e: Throwable) {
            throw e.mapHttpError()
        }
}
