package com.dradatro.android.remote.settings

/**
 * The whole process shares one RemoteSettings instance.
 */
object RtRemoteSettings {
    /**
     * lazy's default synchronized mode builds it once, on first access, even when threads race.
     */
    val remoteSettings by lazy { RemoteSettings() }

    /** The shared instance, under the name that its callers use. */
    @JvmStatic
    fun getInstance(): RemoteSettings = remoteSettings
}
