/*
 * Reports sport-activity network and mapping failures to APM as error events, each named from a
 * category and an event name. Callers either report an exception directly through
 * reportError(Event, Exception) or wrap a suspend call in runWithReporting. runWithReporting
 * reports only unexpected exceptions and rethrows every exception.
 */
package com.dradatro.android.sport.activities.network

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.logging.Logger
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

internal object NetworkSportActivityApm {
    /**
     * value becomes the prefix of the logged event name.
     */
    enum class Type(val value: String) {
        Network("network"),
        Mapping("mapping")
    }

    /**
     * Each event fixes both its category and its name, so callers pass only the Event.
     */
    enum class Event(val type: Type, val eventName: String) {
        RequestSportActivitiesWithFilter(Type.Network, "request_sportActivities_with_filter"),
        RequestSportActivitiesWithUrl(Type.Network, "request_sportActivities_with_url"),
        RequestSportActivityWithSportActivityId(Type.Network, "request_sportActivity_with_sportActivityId"),
        RequestSportActivityWithUserGUIDAndSportActivityId(Type.Network, "request_sportActivity_with_userGUID_and_sportActivityId"),
        RequestGPSTrace(Type.Network, "request_GPSTrace"),
        RequestHeartRateTrace(Type.Network, "request_HeartRateTrace"),
        MapResourceToDomainFeature(Type.Mapping, "resource_to_domain_feature"),
        MapJsonToResourceFeature(Type.Mapping, "json_to_resource_feature"),
    }

    /**
     * MapJsonToResourceFeature, for example, is logged under "sport_activities_errors" as
     * "mapping_json_to_resource_feature", with the stack trace string under "exception".
     */
    private fun reportError(
        type: Type,
        eventName: String,
        exception: Exception
    ) {
        APMUtils.logErrorEvent("sport_activities_errors", "${type.value}_$eventName", mapOf("exception" to Logger.getStackTraceString(exception)))
    }

    fun reportError(
        event: Event,
        exception: Exception
    ) {
        reportError(event.type, event.eventName, exception)
    }

    // Expected network and cancellation failures are rethrown unreported; any other exception is reported first
    suspend fun <T> runWithReporting(event: Event, block: suspend () -> T): T {
        // Catch clauses match in order. SocketException, the SSL exceptions and
        // SocketTimeoutException are IOException subclasses, so only exceptions none of the
        // earlier clauses match reach the final Exception clause.
        return try {
            block()
        } catch (noSportActivityDataException: NoSportActivityDataException) {
            throw noSportActivityDataException
        } catch (e: HttpException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: SocketException) {
            throw e
        } catch (e: SSLHandshakeException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw e
        } catch (e: SSLException) {
            throw e
        } catch (e: IOException) {
            throw e
        } catch (e: Exception) {
            // The original exception is rethrown after reporting, so callers see the same failure
            // either way.
            reportError(event, e)
            throw e
        }
    }
}
