/*
 * Client for the app's REST endpoints. Each public method builds a header table and wraps the
 * body, target URL and an HttpCallback in an HttpRequestTask, or a MultipartHttpRequestTask for
 * photos. It then hands the task to HttpRequestThread.enqueue, so results arrive later through the
 * callback and then the NetworkListener. Each URL is baseUrl plus whatever Service.resolve returns
 * for a Service and its parameters. The init block runs on first access: it wires
 * HttpRequestThread to the application context and network configuration, and it sets baseUrl and
 * gson. Request bodies are written with gson, while unmarshall parses with the separately built
 * getGson() instance.
 */
package com.dradatro.android.webservice

import android.app.Application
import android.content.Context
import android.net.Uri

import at.dradatro.server.comm.resources.data.assets.GeotaggedPhotoBean
import at.dradatro.server.comm.resources.data.assets.GeotaggedPhotoBeanResponse
import at.dradatro.server.comm.resources.data.gold.PurchaseGoldRequest
import at.dradatro.server.comm.resources.data.gold.v2.PurchaseGoldResponseV2
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeRequest
import at.dradatro.server.comm.resources.data.user.MeRequest
import at.dradatro.server.comm.resources.data.user.UserData

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.network.base.HttpHeaderValues
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkConfigurationProvider
import com.dradatro.android.util.StringUtil
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import com.dradatro.android.webservice.callbacks.HttpCallback
import com.dradatro.android.webservice.callbacks.NetworkListener
import com.dradatro.android.webservice.constants.Service

import java.util.Hashtable
import java.util.concurrent.atomic.AtomicBoolean

@Instrumented
object Webservice {

    /**
     * loginV2 maps each constant to a lowercase path parameter, for example GooglePlus to
     * "google_plus". A new constant needs its own branch there, or its parameter falls to the else
     * branch and becomes null.
     */
    enum class LoginV2Provider { Dradatro, Facebook, Google, GooglePlus, Docomo, Garmin, WeChat, Polar, Phone }

    @JvmField
    var baseUrl = ""

    @JvmField
    var cachedGson: Gson? = null

    @JvmField
    val gson: Gson

    // Promo code status codes that are reported as errors
    @JvmField
    val statusCodes = arrayOf(1, 2, 3)

    /**
     * Posts the helper's request object as JSON to CHECK_USER_EXISTS with no path parameters;
     * CheckUserExistsCallback interprets the reply.
     */
    @java.lang.Deprecated
    @JvmStatic
    fun checkUserExists(helper: WebserviceHelper<*, *>, listener: NetworkListener) {
        val hashtable = Hashtable<String, String>()
        hashtable["content-type"] = "application/json"
        HttpRequestThread.enqueue(createRequest(helper.getRequest(), Service.CHECK_USER_EXISTS, null, "POST", hashtable, CheckUserExistsCallback(helper, listener)))
    }

    /**
     * Builds a task but does not queue it. A null body becomes an empty string, not the JSON
     * literal null. For example, loginV2 with Phone passes params ["phone"], and the body is
     * gson.toJson of the helper's request.
     */
    @JvmStatic
    fun createRequest(
        body: Any?,
        service: Service,
        params: Array<out String?>?,
        method: String,
        hashtable: Hashtable<String, String>,
        callback: HttpCallback
    ): HttpRequestTask {
        val json = if (body != null) {
            gson.toJson(body)
        } else {
            ""
        }
        val url = baseUrl + Service.resolve(service, params)
        return HttpRequestTask(url, method, hashtable, json, callback)
    }

    @JvmStatic
    fun getAppSettings(helper: WebserviceHelper<*, *>, listener: NetworkListener) {
        val hashtable = Hashtable<String, String>()
        hashtable["content-type"] = "application/json"
        // Bypasses createRequest and gives HttpRequestTask a null body, where createRequest would
        // have passed an empty string.
        HttpRequestThread.enqueue(HttpRequestTask(baseUrl + Service.resolve(Service.APP_SETTINGS, null), "GET", hashtable, null, AppSettingsCallback(helper, listener)))
    }

    /**
     * Double-checked lazy creation. The outer null test skips the lock once the instance exists.
     * The inner test stops two threads that both saw null from each creating an instance.
     */
    @JvmStatic
    fun getGson(): Gson {
        if (cachedGson == null) {
            synchronized(Gson::class.java) {
                if (cachedGson == null) {
                    cachedGson = Gson()
                }
            }
        }
        return cachedGson!!
    }

    @java.lang.Deprecated
    @JvmStatic
    fun getMe(helper: WebserviceHelper<*, *>, listener: NetworkListener) {
        val hashtable = Hashtable<String, String>()
        hashtable["content-type"] = "application/json"
        HttpRequestThread.enqueue(createRequest(MeRequest(), Service.CURRENT_USER, null, "GET", hashtable, MeCallback(listener, helper)))
    }

    /**
     * The provider supplies the only path parameter for Service.LOGIN. The body is the helper's
     * request, and LoginV2Callback handles the reply.
     */
    @JvmStatic
    fun loginV2(provider: LoginV2Provider, helper: WebserviceHelper<*, *>, listener: NetworkListener) {
        val hashtable = Hashtable<String, String>()
        hashtable["content-type"] = "application/json"
        HttpRequestThread.enqueue(
            createRequest(helper.getRequest(), Service.LOGIN, arrayOf(
            when (provider) {
                LoginV2Provider.Dradatro -> "dradatro"
                LoginV2Provider.Facebook -> "facebook"
                LoginV2Provider.Google -> "google"
                LoginV2Provider.GooglePlus -> "google_plus"
                LoginV2Provider.Docomo -> "docomo"
                LoginV2Provider.Garmin -> "garmin"
                LoginV2Provider.WeChat -> "wechat"
                LoginV2Provider.Polar -> "polar"
                LoginV2Provider.Phone -> "phone"
                else -> null
            }
            ), "POST", hashtable, LoginV2Callback(helper, listener)))
    }

    @JvmStatic
    fun purchaseGold(helper: WebserviceHelper<PurchaseGoldRequest, PurchaseGoldResponseV2>, listener: NetworkListener) {
        val hashtable = Hashtable<String, String>()
        hashtable["content-type"] = "application/json"
        HttpRequestThread.enqueue(createRequest(helper.getRequest(), Service.PURCHASES, null, "POST", hashtable, object : HttpCallback {

            override fun onSuccess(code: Int, body: String?, headers: Hashtable<String, String>?) {
                val response = helper.parseResponse(body)
                listener.onSuccess(code, response)
            }

            override fun onError(code: Int, e: Exception?, message: String?, headers: Hashtable<String, String>?) {
                listener.onError(code, e, message)
            }

        }))
    }

    @java.lang.Deprecated
    @JvmStatic
    fun redeemPromoCode(helper: WebserviceHelper<*, *>, listener: NetworkListener) {
        // If the helper's request is not a RedeemPromoCodeRequest, this cast throws
        // ClassCastException before anything is queued.
        val request = helper.getRequest() as RedeemPromoCodeRequest
        val hashtable = Hashtable<String, String>()
        hashtable["content-type"] = "application/json"
        HttpRequestThread.enqueue(createRequest(request, Service.REDEEM_CODE, null, "POST", hashtable, RedeemPromoCodeCallback(helper, listener)))
    }

    @java.lang.Deprecated
    @JvmStatic
    fun fetchUser(parameter: String, listener: NetworkListener) {
        val hashtable = Hashtable<String, String>()
        hashtable["content-type"] = "application/json"
        HttpRequestThread.enqueue(createRequest(null, Service.EMAIL_CONFIRMATION, arrayOf(parameter), "POST", hashtable, object : HttpCallback {
            override fun onError(code: Int, e: Exception?, message: String?, headers: Hashtable<String, String>?) {
                listener.onError(code, e, message)
            }

            override fun onSuccess(code: Int, body: String?, headers: Hashtable<String, String>?) {
                // The raw body string is passed on unparsed, so the listener must interpret it.
                listener.onSuccess(code, body)
            }

        }))
    }

    /**
     * Returns null for a null or empty body and for any parse failure, so callers treat null as no
     * data. Each failure is logged with the target class and, where it can be found, the field
     * named in the error.
     */
    @JvmStatic
    fun unmarshall(clazz: Class<*>, json: String?): Any? {
        if (json != null && json != "") {
            return try {
                getGson().fromJson(json, clazz)
            } catch (e: Exception) {
                val attributes = buildMap<String, String> {
                    put("class", clazz.name)
                    // Name between the last pair of quotes in the error message
                    val fieldName: String? = e.message?.substringBeforeLast("\"")?.substringAfterLast("\"")
                    if (fieldName != null && json.contains(fieldName)) {
                        // Takes the text after the last occurrence of the field name, moves to the
                        // colon, and keeps what lies between the next two quotes. For example,
                        // json {"age":"x1"} with field age gives x1.
                        val value: String = json.substringAfterLast(fieldName).substringAfter(":").substringAfter("\"").substringBefore("\"")
                        // The key part is the first quoted text after the next opening brace that
                        // follows that occurrence. It is joined to the value with " - ".
                        put("field_name", json.substringAfterLast(fieldName).substringAfter("{").substringAfter("\"").substringBefore("\"") + " - " + value)
                    }
                }
                // The exception is reported through APMUtils under webservice_unmarshall_error and
                // then swallowed, and null is returned.
                APMUtils.logError("webservice_unmarshall_error", e, attributes)
                null
            }
        } else {
            return null
        }
    }

    /**
     * Metadata goes as multipart form fields in formFields; the header table stays empty.
     */
    @JvmStatic
    fun uploadGeotaggedPhoto(bean: GeotaggedPhotoBean, listener: NetworkListener) {

        // Parses the reply with unmarshall instead of a helper. It forwards success with code -2
        // instead of the HTTP code, and with null when the body is empty or cannot be parsed.
        val callback = object : HttpCallback {
            override fun onError(code: Int, e: Exception?, message: String?, headers: Hashtable<String, String>?) {
                listener.onError(code, e, message)
            }

            override fun onSuccess(code: Int, body: String?, headers: Hashtable<String, String>?) {
                val response = unmarshall(GeotaggedPhotoBeanResponse::class.java, body) as GeotaggedPhotoBeanResponse?
                listener.onSuccess(-2, response)
            }
        }
        val hashtable = Hashtable<String, String>()
        val url = baseUrl + Service.resolve(Service.ASSETS_UPLOAD, null)
        val formFields = Hashtable<String, String>()
        formFields["sampleId"] = bean.sampleId
        formFields["longitude"] = bean.longitude.toString()
        formFields["latitude"] = bean.latitude.toString()
        formFields["recordingTimestamp"] = bean.timestamp.toString()
        formFields["sessionDistance"] = bean.distance.toString()
        formFields["sessionDuration"] = bean.duration.toString()
        // Guarded because Hashtable rejects null values with NullPointerException; without a note,
        // the description field is simply left out.
        if (bean.note != null) {
            formFields["description"] = bean.note
        }
        formFields["width"] = bean.photoWidth.toString()
        formFields["height"] = bean.photoHeight.toString()
        formFields["contentType"] = "image/jpeg"
        // File.length() returns 0 for a missing file, so a missing photo is announced with size 0
        // rather than failing here.
        formFields["assetSize"] = bean.photoFile.length().toString()
        // The photo goes as a file Uri next to the form fields, and the empty hashtable is the
        // header set.
        HttpRequestThread.enqueue(MultipartHttpRequestTask(url, hashtable, formFields, callback, Uri.fromFile(bean.photoFile)))
    }

    @java.lang.Deprecated
    @JvmStatic
    fun uploadUserData(helper: WebserviceHelper<UserData, *>, listener: NetworkListener) {
        val userData: UserData = helper.getRequest()
        // A blank email is replaced with null on the object the helper returned. Gson skips null
        // fields by default, so the email is left out of the JSON rather than sent empty.
        if (StringUtil.isEmpty(userData.email)) {
            userData.email = null
        }
        val hashtable = Hashtable<String, String>()
        hashtable["content-type"] = "application/json"
        // The id, turned into text, is the only path parameter of Service.USER, so a null id
        // becomes the text null. UploadUserDataCallback ignores the reply body.
        val request = createRequest(userData, Service.USER, arrayOf("${userData.id}"), "POST", hashtable, UploadUserDataCallback(listener))
        HttpRequestThread.enqueue(request)
    }

    init {
        AtomicBoolean(false)
        AtomicBoolean(false)
        // Without an application instance nothing is wired, baseUrl stays empty, and only gson is
        // set below.
        val instance: Context? = RtApplication.getInstance()
        HttpRequestThread.lock
        if (instance != null) {
            // The application context is stored rather than the instance, and the connectivity
            // monitor is obtained from that same context.
            HttpRequestThread.context = instance.applicationContext
            HttpRequestThread.connectionMonitor = ConnectivityReceiver.getInstance(HttpRequestThread.context as Application?)
            if (HttpRequestThread.context is RtNetworkConfigurationProvider) {
                HttpRequestThread.configuration =
                        (HttpRequestThread.context as RtNetworkConfigurationProvider).rtNetworkConfiguration
            }
        }

        // A configuration provider supplies both the base URL and the configuration
        // HttpRequestThread uses.
        if (instance is RtNetworkConfigurationProvider) {
            val rtNetworkConfiguration: RtNetworkConfiguration = instance.rtNetworkConfiguration
            val headerValues: HttpHeaderValues = rtNetworkConfiguration.getHeaderValues()
            headerValues.getAppKey()
            baseUrl = rtNetworkConfiguration.getApiBaseUrl()
            HttpRequestThread.configuration = rtNetworkConfiguration
        }
        // Assigned last; init finishes before any method of the object runs, so createRequest
        // always finds gson set.
        gson = GsonBuilder().disableHtmlEscaping().create()
    }
}
