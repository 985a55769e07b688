package com.dradatro.android.network.base

import com.dradatro.android.appcontextprovider.RtApplication
import com.google.gson.Gson

/**
 * One module of the network layer: holds the communication (the Retrofit service of type [T])
 * built from the configuration. The modules are made once each, on first use through [get], with
 * the configuration that the application provides (RtNetworkConfigurationProvider).
 */
abstract class RtNetworkWrapper<T : BaseCommunication<*>>(type: Class<T>, val configuration: RtNetworkConfiguration) {

    val communication: T = type.getDeclaredConstructor(RtNetworkConfiguration::class.java)
        .apply { isAccessible = true }
        .newInstance(configuration)

    fun getGson(): Gson = communication.gson

    /**
     * The communication, for the modules that forward each call to fetch().endpoint.
     */
    fun fetch(): T = communication

    /**
     * The communication, for the callers that ask for it by its getter's name.
     */
    @JvmName("communicationOfWrapper")
    fun getCommunication(): T = communication

    /**
     * The communication, whose cookies can be cleared.
     */
    fun getCookieJar(): BaseCommunication<*> = communication

    companion object {

        /**
         * The modules made so far, by class. Synchronize on it to read or change it.
         */
        @JvmField
        val wrappers = HashMap<Class<*>, Any>()

        /**
         * The module of class [cls], made with the application's configuration on first use.
         */
        @JvmStatic
        fun <W> get(cls: Class<W>): W = synchronized(wrappers) {
            @Suppress("UNCHECKED_CAST")
            wrappers.getOrPut(cls) {
                val provider = RtApplication.getInstance() as? RtNetworkConfigurationProvider
                    ?: throw IllegalStateException("the application provides no RtNetworkConfiguration")
                cls.getDeclaredConstructor(RtNetworkConfiguration::class.java)
                    .apply { isAccessible = true }
                    .newInstance(provider.rtNetworkConfiguration) as Any
            } as W
        }

        @JvmStatic
        fun <W> getWrapper(cls: Class<W>): W = get(cls)

        @JvmStatic
        fun <W> getInstance(cls: Class<W>): W = get(cls)
    }
}
