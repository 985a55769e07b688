/*
 * Packs up to four untyped references and an integer selector into one Runnable whose run() casts
 * them back and does one of several unrelated jobs. Kind 0 performs an HTTPS request and posts a
 * new kind-1 instance through the client, and that instance runs the response handlers and calls
 * the completion handler. The other kinds predict an event for a clicked view, forward to a
 * scheduler or media event helper, or count down a combined result. Each caller must put the
 * matching types in the matching slots, because a mismatch only fails at the casts in run().
 */
package net.rentarex

import com.zenvoto.core.CoreCompletionHandler
import com.zenvoto.core.api.result.Try
import com.zenvoto.core.connection.ConnectionProvider
import com.zenvoto.core.request.RequestTask
import com.zenvoto.core.request.RestClient
import com.zenvoto.core.request.model.RequestModel
import com.zenvoto.core.response.ResponseModel
import com.zenvoto.core.util.log.Logger
import com.zenvoto.core.util.log.entry.RequestLog
import com.facebook.FacebookSdk
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.FeatureExtractor
import com.facebook.appevents.suggestedevents.PredictionHistoryManager
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import io.opentelemetry.sdk.common.CompletableResultCode
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

class RequestTaskRunnable : Runnable {
    // Selects which of the bundled tasks run() performs
    val kind: Int
    /**
     * What each slot holds depends on kind. The typed constructor puts the RestClient in first,
     * the RequestModel in second, the Try in owner and the handler in third, which is exactly what
     * kind 1 casts back.
     */
    val first: Any?
    val second: Any?
    val owner: Any?
    val third: Any?

    constructor(restClient: RestClient, requestModel: RequestModel, responseModel: Try<*>, completionHandler: CoreCompletionHandler) {
        // This constructor always builds kind 1, the delivery step that kind 0 posts.
        this.kind = 1
        this.first = restClient
        this.second = requestModel
        this.owner = responseModel
        this.third = completionHandler
    }

    /**
     * Note the parameter order owner, first, second, third, kind, which differs from the order the
     * fields are declared in.
     */
    constructor(owner: Any?, first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.first = first
        this.second = second
        this.third = third
    }

    override fun run() {
        when (kind) {
            0 -> {
                val requestTask = owner as RequestTask
                val restClient = first as RestClient
                val requestModel = second as RequestModel
                val completionHandler = third as CoreCompletionHandler
                val taskModel = requestTask.a
                // The same start time is passed to both request log entries below.
                val startTime = System.currentTimeMillis()
                var connection: HttpsURLConnection? = null
                var responseModel: ResponseModel? = null
                var error: Exception? = null
                try {
                    connection = ConnectionProvider.a(taskModel)
                    RequestTask.a(connection, taskModel)
                    // The 20000 ms connect timeout is set after RequestTask.a has configured the
                    // connection, so it replaces any connect timeout that call set.
                    connection.connectTimeout = 20000
                    connection.connect()
                    RequestTask.c(connection, taskModel)
                    responseModel = requestTask.b(connection)
                    Logger.Companion.a(RequestLog(responseModel, startTime, taskModel), false)
                    Logger.Companion.c(RequestLog(responseModel, startTime, null), true)
                } catch (e: Exception) {
                    // Failures from opening, connecting, reading or logging are captured, not
                    // rethrown. If logging throws after the response was read, both values are
                    // set, and kind 1 then reports only the error.
                    error = e
                } finally {
                    // connection is still null here when ConnectionProvider.a itself threw.
                    connection?.disconnect()
                }
                val response = Try(responseModel, error)
                // Deliver the result on the client's handler
                val requestTaskRunnable = RequestTaskRunnable(restClient, requestModel, response, completionHandler)
                // The completion handler is not called in this branch; the posted kind-1 runnable
                // calls it.
                restClient.e.a.a.post(requestTaskRunnable)
            }
            1 -> {
                val restClient = first as RestClient
                val requestModel = second as RequestModel
                val responseModelTry = owner as Try<*>
                val completionHandler = third as CoreCompletionHandler
                // The id from requestModel.f identifies the request in every completion callback.
                val id = requestModel.f
                val throwable: Throwable? = responseModelTry.b
                // A captured error takes priority over any response, and the response handlers are
                // skipped in that case.
                if (throwable != null) {
                    completionHandler.a(id, throwable as Exception)
                } else {
                    val response = responseModelTry.a!! as ResponseModel
                    // Response handlers see every response, non-2xx ones included, before the
                    // completion handler does.
                    callResponseHandlers(restClient, response)
                    val statusCode = response.a_3
                    // The range is inclusive: 200 and 299 go to c, while 300 or 404 go to b.
                    if (statusCode in 200..299) {
                        completionHandler.c(id, response)
                    } else {
                        completionHandler.b(id, response)
                    }
                }
            }
            2 -> {
                val viewData = owner as JSONObject
                val buttonText = first as String
                val listener = second as ViewOnClickListener
                val pathId = third as String
                // All work is skipped while CrashShieldHandler.b returns true for
                // ViewOnClickListener. A Throwable that escapes the body goes to
                // CrashShieldHandler.a instead of propagating.
                if (!CrashShieldHandler.b(ViewOnClickListener::class.java)) {
                    try {
                        try {
                            // If Utility.m returns null, !! throws a NullPointerException, which
                            // the inner catch swallows, so the click produces no prediction.
                            val appName = Utility.m(FacebookSdk.a())!!.lowercase(Locale.getDefault())
                            val dense = FeatureExtractor.a(appName, viewData)
                            val textFeature = FeatureExtractor.c(buttonText, listener.d, appName)
                            // Without dense features no prediction is made and nothing is recorded
                            // for pathId.
                            if (dense != null) {
                                val predictions = ModelManager.f(ModelManager.Task.MTML_APP_EVENT_PREDICTION,
                                        arrayOf(dense), arrayOf(textFeature))
                                if (predictions != null) {
                                    val predictedEvent = predictions[0]
                                    // Every prediction is recorded for pathId, "other" included;
                                    // only the remaining labels are passed on to
                                    // ViewOnClickListener.Companion.c.
                                    PredictionHistoryManager.a(pathId, predictedEvent)
                                    if (predictedEvent != "other") {
                                        ViewOnClickListener.Companion.c(predictedEvent, buttonText, dense)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Prediction failures are ignored
                        }
                    } catch (t: Throwable) {
                        CrashShieldHandler.a(ViewOnClickListener::class.java, t)
                    }
                }
            }
            // Kinds 3 and 4 only forward owner, first, second and third, in that order, to a
            // static helper.
            3 -> DefaultScheduler.a(owner as DefaultScheduler, first as TransportContext,
                    second as TransportScheduleCallback, third as EventInternal)
            4 -> MediaSourceEventListener.EventDispatcher.a(owner as MediaSourceEventListener.EventDispatcher,
                    first as MediaSourceEventListener, second as MediaSource.MediaPeriodId, third as MediaLoadData)
            else -> {
                // Any kind other than 0 to 4 lands here, and handles one finished part of a
                // combined result.
                val code = owner as CompletableResultCode
                val failed = first as AtomicBoolean
                val remaining = second as AtomicInteger
                val result = third as CompletableResultCode
                var succeeded = false
                // code.a is read under the lock object code.c; a null value counts as not
                // succeeded, the same as false.
                synchronized(code.c) {
                    val success = code.a
                    if (success != null && success) {
                        succeeded = true
                    }
                }
                // failed is shared by all parts and is only ever set to true, so a single failed
                // part marks the whole result failed.
                if (!succeeded) {
                    failed.set(true)
                }
                // The combined result completes once every part has finished
                if (remaining.decrementAndGet() == 0) {
                    // For example, with remaining starting at 3, only the third decrement reaches
                    // 0, and only that caller completes result: a() if any part failed, d()
                    // otherwise.
                    if (failed.get()) {
                        result.a()
                    } else {
                        result.d()
                    }
                }
            }
        }
    }

    /**
     * Offers the response to each handler in restClient.c.a, in list order. Only handlers whose b
     * returns true receive a, and more than one handler may act on the same response.
     */
    private fun callResponseHandlers(restClient: RestClient, responseModel: ResponseModel) {
        for (responseHandler in restClient.c.a) {
            if (responseHandler.b(responseModel)) {
                responseHandler.a(responseModel)
            }
        }
    }
}
