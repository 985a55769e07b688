/*
 * Abstract base that builds one Retrofit service for each subclass. Its constructor assembles an
 * OkHttp client from the shared client, a Gson instance with this module's serializers, and a
 * Retrofit instance that joins both to the interface type passed in. Subclasses shape that build
 * through open hooks (cookie jar, serializers, snake case, compression, builder callbacks), all of
 * which the constructor calls. Each instance keeps its own dispatcher and cookie jar reference,
 * which the cancel and cookie-clearing methods act on. The companion object holds the static log
 * level, the certificate pins and factory methods that build separate clients with the same
 * interceptor chain.
 */
package com.dradatro.android.network.base

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.dradatro.android.network.base.annotations.ExcludeStrategyDeserialize
import com.dradatro.android.network.base.annotations.ExcludeStrategySerialize
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.base.interceptors.AccessTokenInterceptor
import com.dradatro.android.network.base.interceptors.ApiDeprecatedResponseInterceptor
import com.dradatro.android.network.base.interceptors.CertificatePinningInterceptor
import com.dradatro.android.network.base.interceptors.GzipInterceptor
import com.dradatro.android.network.base.interceptors.HeaderInterceptor
import com.dradatro.android.network.base.interceptors.Oauth2RefreshTokenInterceptor
import com.dradatro.android.network.base.interceptors.RateLimitResponseInterceptor
import com.dradatro.android.network.base.jsonadapter.JsonSerializeTypeAdapterFactory
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.CommunicationSerializer
import com.dradatro.android.network.base.serializer.RelationshipsSerializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import okhttp3.CertificatePinner
import okhttp3.CookieJar
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.lang.reflect.Type
import java.net.URI
import java.util.Collections

@Instrumented
@Suppress("TooManyFunctions")
abstract class BaseCommunication<out T : Any>(type: Class<T>?, configuration: RtNetworkConfiguration) {

    /**
     * One dispatcher per instance, set on the client in init, so cancelAllRequests reaches only
     * calls made through this instance's client unless setupOkHttpClientBuilder replaces it.
     */
    private val dispatcher = Dispatcher()

    val communicationInterface: T
    val gson: Gson
    /**
     * Set once in init; it is NO_COOKIES when getCookieJar returns null, and then both clear
     * methods do nothing.
     */
    private val cookieJar: CookieJar

    /**
     * Every open method called from this block runs before any subclass property initializer, so
     * an override that reads subclass fields would see null or zero.
     */
    init {
        if (type == null) {
            throw IllegalArgumentException("type of interface must not be null")
        }

        val baseUrl = configuration.url
        if (baseUrl.isNullOrEmpty()) {
            throw IllegalArgumentException("baseUrl must not be null")
        }

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(baseUrl)
        val clientBuilder = getRtHttpClientBuilder(configuration, useSnakeCase(), useCompression())
        if (configuration.isDebug) {
            val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    // the tag is read, the message itself is dropped
                    getTag()
                }
            })
            loggingInterceptor.setLevel(logLevel)
            // Added after all interceptors from getRtHttpClientBuilder, so it comes last in the
            // application chain and logs the request after they have changed it.
            clientBuilder.addInterceptor(loggingInterceptor)
        }
        configuration.onChanged()
        val cacheSubFolder = getCacheSubFolder()
        cookieJar = getCookieJar() ?: CookieJar.NO_COOKIES

        clientBuilder.cookieJar(cookieJar)
        clientBuilder.dispatcher(dispatcher)

        // Runs after the cookie jar and dispatcher are set, so a subclass that sets either one
        // here replaces those.
        setupOkHttpClientBuilder(clientBuilder)

        // The client is built once at this point; later changes to clientBuilder have no effect on
        // it.
        retrofitBuilder.client(DradatroOkHttpClientWrapper(clientBuilder.build()))
        // Registered before the Gson factory because Retrofit asks converter factories in order
        // and Gson accepts every type; this factory wraps Gson through nextResponseBodyConverter.
        retrofitBuilder.addConverterFactory(NullOnEmptyConverterFactory())
        val builder = GsonBuilder()
        // The hierarchy adapter serializes CommunicationStructure and any subclass, while the
        // exact-type registration below deserializes only values declared as
        // CommunicationStructure itself.
        builder.registerTypeHierarchyAdapter(CommunicationStructure::class.java, CommunicationSerializer())
        builder.registerTypeAdapter(CommunicationStructure::class.java, CommunicationDeserializer(CommunicationStructure::class.java))
        builder.registerTypeAdapter(Relationships::class.java, getRelationshipsSerializer())
        // A null result keeps Gson's default handling for Resource.
        val resourceSerializer = getResourceSerializer()
        if (resourceSerializer != null) {
            builder.registerTypeAdapter(Resource::class.java, resourceSerializer)
        }
        builder.addSerializationExclusionStrategy(ExcludeStrategySerialize())
                .addDeserializationExclusionStrategy(ExcludeStrategyDeserialize())

        builder.registerTypeAdapterFactory(JsonSerializeTypeAdapterFactory())

        // With snake case, a field named totalDistance maps to the JSON key total_distance.
        if (useSnakeCase()) {
            builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        }

        // Runs after all defaults, so a subclass can add adapters or policies on top of them.
        setupGsonBuilder(builder)

        gson = builder.create()

        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        // Retrofit.create throws IllegalArgumentException when type is not an interface.
        communicationInterface = retrofitBuilder.build().create(type)
    }

    /**
     * The Retrofit service, under the name that the modules' forwarding calls use.
     */
    @JvmField
    val endpoint: T = communicationInterface

    /**
     * The default is the shared DradatroCookieJar instance, the same one the shared base client
     * uses.
     */
    open fun getCookieJar(): CookieJar? = DradatroCookieJar.instance.value

    /**
     * Called once during construction, before subclass fields are initialized.
     */
    abstract fun getResourceSerializer(): ResourceSerializer?

    /**
     * provides the possibility to give the resource type custom serializers
     */
    open fun getRelationshipsSerializer(): RelationshipsSerializer = RelationshipsSerializer()

    /**
     * the tag which will be used for the logger
     */
    open fun getTag(): String = "BaseCommunication"

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the same value as DEFAULT_CACHE_SIZE.
     */
    open fun getCacheSize(): Long = (10 * 1024 * 1024).toLong()

    open fun getCacheSubFolder(): String? = null


    /**
     * if you want to apply custom gson setting implement this method
     */
    open fun setupGsonBuilder(gsonBuilder: GsonBuilder) {}

    /**
     * if you want to apply additional changes in the [okhttp3.OkHttpClient] construction
     */
    open fun setupOkHttpClientBuilder(builder: OkHttpClient.Builder) {}

    /**
     * Read twice during construction, for HeaderInterceptor and for Gson's field naming, so an
     * override must return the same value both times or headers and JSON keys disagree.
     */
    open fun useSnakeCase(): Boolean {
        return true
    }

    /**
     * Returning false leaves GzipInterceptor out of this instance's chain.
     */
    open fun useCompression(): Boolean {
        return true
    }

    /**
     * Acts only when the jar is a DefaultCookieJar, and clears its store while holding the store's
     * monitor.
     */
    open fun clearAllCookies() {
        val cookieJar = cookieJar
        if (cookieJar is DefaultCookieJar) {
            synchronized(cookieJar.cookieStore) {
                cookieJar.cookieStore.clear()
            }
        }
    }

    open fun clearDradatroCookies() {
        val cookieJar = cookieJar
        if (cookieJar is DradatroCookieJar) {
            // Copies the host keys under the lock, so the filter below works on a snapshot that
            // concurrent changes to the store cannot affect.
            val hosts: Set<String> = synchronized(cookieJar.cookieStore) {
                Collections.unmodifiableSet(HashSet(cookieJar.cookieStore.keys))
            }
            val dradatroHosts = hosts.filter { DradatroCookieJar.isDradatroHost(it) }
            for (host in dradatroHosts) {
                // Each host is removed under its own short lock; cookies added for a snapshot host
                // before its removal go too, while hosts first added after the snapshot are kept.
                synchronized(cookieJar.cookieStore) {
                    cookieJar.cookieStore.remove(host)
                }
            }
        }
    }

    /**
     * Cancels queued and running calls on this instance's dispatcher; those calls fail with an
     * IOException.
     */
    open fun cancelAllRequests() {
        dispatcher.cancelAll()
    }

    open class NullOnEmptyConverterFactory : Converter.Factory() {
        final override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
            return NullOnEmptyConverter(this, retrofit, type, annotations)
        }
    }

    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    private class NullOnEmptyConverter(
            private val factory: NullOnEmptyConverterFactory,
            private val retrofit: Retrofit,
            private val type: Type,
            private val annotations: Array<Annotation>
    ) : Converter<ResponseBody, Any?> {

        @Throws(IOException::class)
        override fun convert(value: ResponseBody): Any? {
            // Looked up on every call, skipping this factory, so it finds the next converter in
            // order (Gson here).
            val delegate = retrofit.nextResponseBodyConverter<Any>(factory, type, annotations)
            // The whole body is read into memory first, so the delegate gets a fresh body and the
            // byte count can still be checked after a failure.
            val buffer = Buffer()
            buffer.writeAll(value.source())
            try {
                // Only an empty body ends in a null result; other failures are passed on.
                return delegate.convert(ResponseBody.create(value.contentType(), value.contentLength(), buffer))
            } catch (e: Exception) {
                // Example: if the delegate throws on a zero-byte body, the method falls through
                // and returns null, while a non-empty malformed body such as "{" rethrows the
                // original exception.
                if (buffer.size > 0L) {
                    throw e
                }
                //there is no content -> return null
            }

            return null
        }
    }

    companion object {

        protected const val DEFAULT_CACHE_SIZE = 10 * 1024 * 1024

        /**
         * Every pinned host gets this full list; OkHttp accepts a connection when any one pin
         * matches a certificate in the chain.
         */
        private val PINS = arrayOf(
                "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=",
                "sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE=",
                "sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k=",
                "sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U=",
                "sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I=",
                "sha256/VjLZe/p3W/PJnd6lL8JVNBCGQBZynFLdZSTIqcO0SJ8=",
                "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=",
                "sha256/uD29yp+bK/9Z2wBXh4Q5F/L6mCuuEj0MoHx8RzMk7KA=",
                "sha256/zzgFqqXsXwhkQKDBxHWA8kR7BZVOAQDKQoAMFZb2Q74=",
                "sha256/MrZLZnJ6IGPkBm87lYywqu5Xal7O/ZUzmbuIdHMdlYc=",
                "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=",
                "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=",
                "sha256/diGVwiVYbubAI3RW4hB9xU8e/CH2GnkuvVFZE8zmgzI=",
                "sha256/jQJTbIh0grw0/1TkHSumWb+Fs0Ggogr621gT3PvPKG0=",
                "sha256/5VReIRNHJBiRxVSgOTTN6bdJZkpZ0m1hX+WPd5kPLQM=",
                "sha256/J2/oqMTsdhFWW/n85tys6b4yDBtb6idZayIEBx7QTxA=",
                "sha256/vZNucrIS7293MQLGt304+UKXMi78JTlrwyeUIuDIknA=")
        /**
         * Shared by all instances and read only in the init block when the configuration is in
         * debug mode, so changing it affects only instances built afterwards.
         */
        private var logLevel = HttpLoggingInterceptor.Level.BASIC
        @Deprecated("")
        @JvmStatic
        fun getClient(configuration: RtNetworkConfiguration): OkHttpClient {
            // Same result as getRtHttpClient(configuration), with snake case and compression both
            // on.
            return getClient(configuration, true, true)
        }

        @JvmStatic
        var deviceId: String? = null

        /**
         * Each read builds a new client without gzip and without the interceptor chain of
         * getRtHttpClientBuilder.
         */
        @JvmStatic
        val plainHttpClient: OkHttpClient
            get() = getPlainHttpClient(false)

        /**
         * Starts from the shared client, so the result shares its connection pool, its 2-minute
         * connect and read timeouts and its cookie jar.
         */
        private fun getPlainHttpClientBuilder(compression: Boolean): OkHttpClient.Builder {
            val builder = OkHttpManager.sharedClient.newBuilder()

            if (compression) {
                builder.addInterceptor(GzipInterceptor())
            }
            return builder
        }

        @JvmStatic
        fun getRtHttpClient(configuration: RtNetworkConfiguration): OkHttpClient {
            return getRtHttpClient(configuration, true, true)
        }

        /**
         * Application interceptors run in the order added: headers, URL rewrite, access token,
         * gzip, deprecation check, rate limit, token refresh, then pinning outside debug;
         * responses pass back through them in reverse.
         */
        private fun getRtHttpClientBuilder(configuration: RtNetworkConfiguration, snakeCase: Boolean, compression: Boolean): OkHttpClient.Builder {
            val builder = OkHttpManager.sharedClient.newBuilder()

            builder.addInterceptor(HeaderInterceptor(configuration, snakeCase))
            builder.addInterceptor(Interceptor { chain -> interceptRequest(configuration, chain) })
            builder.addInterceptor(AccessTokenInterceptor(configuration))

            if (compression) {
                builder.addInterceptor(GzipInterceptor())
            }

            builder.addInterceptor(ApiDeprecatedResponseInterceptor(configuration))
            builder.addInterceptor(RateLimitResponseInterceptor())
            builder.addInterceptor(Oauth2RefreshTokenInterceptor(configuration))

            // stays empty, no further interceptors are added here
            val urlInterceptors = ArrayList<Interceptor>()

            for (interceptor in urlInterceptors) {
                builder.addInterceptor(interceptor)
            }
            // When isDebug is true, no pins are set and only the platform's normal certificate
            // checks apply.
            if (!configuration.isDebug) {
                setupPinning(builder, configuration.apiBaseUrl, configuration.url)
            }
            return builder
        }

        /**
         * Rebuilds the request with the URL string from Utils.applyConfiguration; OkHttp throws
         * IllegalArgumentException if that string is not a valid HTTP URL.
         */
        private fun interceptRequest(configuration: RtNetworkConfiguration, chain: Interceptor.Chain): Response {
            return chain.proceed(OkHttp3Instrumentation.build(chain.request().newBuilder()
                    .url(Utils.applyConfiguration(configuration, chain.request().url.toString()))))
        }

        @JvmStatic
        fun setLogLevel(logLevel: HttpLoggingInterceptor.Level) {
            this.logLevel = logLevel
        }

        @JvmStatic
        @Throws(IllegalStateException::class)
        fun setupPinning(builder: OkHttpClient.Builder, vararg urls: String) {
            if (urls.isNotEmpty()) {
                val certificatePinnerBuilder = CertificatePinner.Builder()

                for (url in urls) {
                    val hostName = URI.create(url).host
                    certificatePinnerBuilder.add(hostName, *PINS)
                }
                builder.certificatePinner(certificatePinnerBuilder.build())
                builder.addInterceptor(CertificatePinningInterceptor())
            } else {
                throw IllegalStateException("Cannot setup pinning without urls!")
            }
        }

        @Deprecated("")
        @JvmStatic
        fun getClient(configuration: RtNetworkConfiguration, snakeCase: Boolean, compression: Boolean): OkHttpClient {
            return getRtHttpClientBuilder(configuration, snakeCase, compression).build()
        }

        @JvmStatic
        fun getPlainHttpClient(compression: Boolean): OkHttpClient {
            return getPlainHttpClientBuilder(compression).build()
        }

        /**
         * Builds a fresh client on each call; nothing is cached here.
         */
        @JvmStatic
        fun getRtHttpClient(configuration: RtNetworkConfiguration, snakeCase: Boolean, compression: Boolean): OkHttpClient {
            return getRtHttpClientBuilder(configuration, snakeCase, compression).build()
        }
    }
}
