package com.dradatro.android.entitysync.utils

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.service.ServiceProcessor
import java.io.EOFException
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException

object EntitySyncApm {

    /**
     * Checks whether [t], one of its suppressed throwables or its cause is a connection or network error
     */
    fun isTransientNetworkError(t: Throwable): Boolean {
        // EOFException and IOException count only when the top stack frame's class name contains
        // "okhttp". IllegalArgumentException counts only when its message mentions JSESSIONID.
        if (t is ConnectionShutdownException ||
            t is SocketException ||
            t is SocketTimeoutException ||
            t is StreamResetException ||
            t is UnknownHostException ||
            t is SSLException ||
            t is SSLHandshakeException ||
            t is SSLPeerUnverifiedException ||
            t is EOFException && t.stackTrace.firstOrNull()?.className?.contains("okhttp") == true ||
            t is IOException && t.stackTrace.firstOrNull()?.className?.contains("okhttp") == true ||
            t is IllegalArgumentException && t.message?.contains("JSESSIONID") == true
        ) {
            return true
        }

        // Checks the suppressed throwables first, then follows the cause chain. A match at any
        // depth makes the whole error transient.
        return t.suppressed.any {
            isTransientNetworkError(it)
        } || (t.cause?.let {
            isTransientNetworkError(it)
        } ?: false)
    }

    /**
     * Reports the metric findings that an endless loop was detected
     */
    fun reportEndlessLoop(service: ServiceProcessor, catchingOffensiveEntity: Boolean){
        // The metric name comes from the service name, e.g. service "sessions" records
        // "sessions_endless_loop_detected" with the flag as its value.
        APMUtils.recordMetric("${service.name}_endless_loop_detected", "EntitySync", catchingOffensiveEntity)
    }

    /**
     * Reports the metric findings whether for a service, a sync succeeded
     */
    fun reportSyncSucceeded(service: ServiceProcessor, succeeded: Boolean){
        APMUtils.recordMetric("${service.name}_sync_succeeded", "EntitySync", succeeded)
    }

    /**
     * Reports an error event that an id conflict occurred for the given entity
     */
    fun reportIdConflict(service: ServiceProcessor, entity: BaseEntity){
        trackEvent(service, "rt_id_conflict", linkedMapOf(
            "rt_entity_id" to entity.id,
            "rt_entity_type" to entity.type
        ))
    }

    /**
     * Changes the caller's map: rt_service_name is added, replacing any entry already under that
     * key.
     */
    fun trackEvent(service: ServiceProcessor, key: String, payload: MutableMap<String, String>){
        payload["rt_service_name"] = service.name
        APMUtils.logErrorEvent("entity_sync", key, payload)
    }
}
