package com.dradatro.android.network.base

/**
 * The modules of the network layer by class, as RtNetworkWrapper holds them.
 */
object RtNetworkManager {

    @JvmField
    val wrappers: HashMap<Class<*>, Any> = RtNetworkWrapper.wrappers

    @JvmStatic
    fun <W> get(cls: Class<W>): W = RtNetworkWrapper.get(cls)

    @JvmStatic
    fun <W> getNetwork(cls: Class<W>): W = get(cls)

    @JvmStatic
    fun <W> getWrapper(cls: Class<W>): W = get(cls)

    @JvmStatic
    fun <W> getService(cls: Class<W>): W = get(cls)

    @JvmStatic
    fun <W> getModule(cls: Class<W>): W = get(cls)

    @JvmStatic
    fun <W> getEndpoint(cls: Class<W>): W = get(cls)
}
