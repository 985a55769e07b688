/*
 * Wraps the Firebase Remote Config singleton: it sets the fetch interval lazily, downloads and
 * activates values, and reads typed values. A shared flow that replays one value holds the latest
 * download state, starting at INITIAL. fetch sets DOWNLOADING, then SUCCESS or ERROR once both the
 * fetch and activate tasks complete. Callers arriving during a download wait on the flow for its
 * outcome unless they force a new one. getValue returns only values whose source is remote.
 */
package com.dradatro.android.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.dradatro.android.remoteconfig.RemoteConfigDownloadState.DOWNLOADING
import com.dradatro.android.remoteconfig.RemoteConfigDownloadState.DOWNLOAD_ERROR
import com.dradatro.android.remoteconfig.RemoteConfigDownloadState.DOWNLOAD_SUCCESS
import com.dradatro.android.remoteconfig.RemoteConfigDownloadState.INITIAL
import com.dradatro.android.util.BuildUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * wrapper object for firebase remote config
 */
object RtRemoteConfig {
    /**
     * Created on first access; the settings task is not awaited, and development builds use a zero
     * minimum interval while others use 3600 seconds.
     */
    val firebaseRemoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(if (BuildUtil.isDevelopmentBuild()) 0L else 3600L)
                    .build()
            )
        }
    }

    /**
     * Replay of 1 keeps the latest state, so first() returns it at once instead of waiting for a
     * new emission.
     */
    private val downloadStateFlow = MutableSharedFlow<RemoteConfigDownloadState>(1)
    val downloadStates: Flow<RemoteConfigDownloadState> = downloadStateFlow

    // start out in the initial state
    init {
        // Without this seed, the first() call in fetch would suspend until some state was emitted.
        downloadStateFlow.tryEmit(INITIAL)
    }

    /**
     * fetches the custom firebase remote config values
     */
    suspend fun fetch(forceFetch: Boolean): RemoteConfigDownloadState {
        // Example: with INITIAL or a finished state a download starts, while with DOWNLOADING and
        // forceFetch false the call waits in the else branch.
        if (downloadStateFlow.first() != DOWNLOADING || forceFetch) {
            downloadStateFlow.emit(DOWNLOADING)
            // A forced or development fetch always asks the server, whereas others may be served
            // from a cache up to an hour old.
            val cacheExpiration: Long = if (forceFetch || BuildUtil.isDevelopmentBuild()) {
                0L // 0 ist always fetch
            } else {
                // 1 hour
                60 * 60L
            }
            // Bridges the Task callbacks into the coroutine; activate runs even if the fetch
            // failed, and the result is DOWNLOAD_SUCCESS only when both tasks succeeded.
            return suspendCoroutine { cont ->
                firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener { fetchTask ->
                    firebaseRemoteConfig.activate().addOnCompleteListener {
                        val state =
                            if (fetchTask.isSuccessful && it.isSuccessful) DOWNLOAD_SUCCESS else DOWNLOAD_ERROR
                        // Publishing before resuming lets callers waiting in the else branch
                        // receive the same outcome.
                        downloadStateFlow.tryEmit(state)
                        cont.resume(state)
                    }
                }
            }
        } else {
            // Skips the replayed DOWNLOADING and suspends until the running download publishes
            // SUCCESS or ERROR.
            return downloadStateFlow.first {
                it == DOWNLOAD_SUCCESS || it == DOWNLOAD_ERROR
            }
        }
    }

    /**
     * Matches primitive or boxed classes to a Firebase accessor; Int and Float are narrowed, so a
     * remote 3000000000 read as Int becomes -1294967296.
     */
    fun <T> getValue(clazz: Class<T>, key: String): T? {
        val rcValue: FirebaseRemoteConfigValue = firebaseRemoteConfig.getValue(key)

        try {
            // Static and default sources fall through to null, so default values are never
            // returned here.
            if (rcValue.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                @Suppress("UNCHECKED_CAST")
                return (
                    when {
                        clazz == Boolean::class.javaPrimitiveType || clazz == Boolean::class.javaObjectType -> rcValue.asBoolean()
                        clazz == Int::class.javaPrimitiveType || clazz == Int::class.javaObjectType -> rcValue.asLong().toInt()
                        clazz == Long::class.javaPrimitiveType || clazz == Long::class.javaObjectType -> rcValue.asLong()
                        clazz == String::class.java -> rcValue.asString()
                        clazz == Float::class.javaPrimitiveType || clazz == Float::class.javaObjectType -> rcValue.asDouble().toFloat()
                        clazz == Double::class.javaPrimitiveType || clazz == Double::class.javaObjectType -> rcValue.asDouble()
                        clazz == ByteArray::class.java -> rcValue.asByteArray()
                        clazz == FirebaseRemoteConfigValue::class.java -> rcValue
                        else -> throw Exception("${clazz.simpleName} is not supported!")
                    }
                ) as T
            }
        } catch (e: Throwable) {
        }
        // Also reached when conversion throws, such as for an unsupported class or a string that
        // asLong cannot parse.
        return null
    }
}
