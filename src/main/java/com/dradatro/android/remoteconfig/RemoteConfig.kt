/*
 * Fetches remote config on a background coroutine and, after a successful download, hands the
 * subclass's values string to the AB experiment tracker. Subclasses supply loadConfigValues, while
 * fetchRemoteConfigValues delegates the download and its state tracking to RtRemoteConfig.fetch
 * and acts only on DOWNLOAD_SUCCESS. The companion builds a text dump of every Firebase key with
 * its value and source. It then uses reflection on a subclass chosen by the app label to append
 * that subclass's delegated properties. toString returns this dump.
 */
package com.dradatro.android.remoteconfig

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.dradatro.android.util.BuildUtil
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * abstract remote config class with app specific implementations
 */
abstract class RemoteConfig(
    val appContext: Application,
    val abExperimentTracker: ABExperimentTracker
) {
    /**
     * Called only after a successful fetch, and its returned string goes unchanged to
     * abExperimentTracker.setAbExperiments.
     */
    abstract suspend fun loadConfigValues(): String

    /**
     * Returns the launched Job so callers can join or cancel it; forceFetch is passed through,
     * making RtRemoteConfig.fetch start a new download with a zero cache expiration.
     */
    fun fetchRemoteConfigValues(forceFetch: Boolean): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            // DOWNLOAD_ERROR falls to the empty else branch, so setAbExperiments is not called on
            // failure.
            when (RtRemoteConfig.fetch(forceFetch)) {
                RemoteConfigDownloadState.DOWNLOAD_SUCCESS -> {
                    abExperimentTracker.setAbExperiments(loadConfigValues())

                    // only evaluated on development builds, the result is not used
                    if (BuildUtil.isDevelopmentBuild()) {
                        this.toString()
                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {
        /**
         * dumps the raw firebase remote config values and, via reflection, the values of the app specific remote config
         */
        @Suppress("UNCHECKED_CAST")
        fun dumpRawConfigParams(context: Context): String {
            // An empty prefix matches every key, so all keys known to Firebase are listed.
            val defaultConfig = RtRemoteConfig.firebaseRemoteConfig.getKeysByPrefix("")

            // Each entry is key, value and source on separate lines, with blank lines between
            // entries; with no keys the result is only the RemoteConfig header line.
            var rawRemoteConfigDump: String = defaultConfig.joinToString("\n\n", "RemoteConfig\n") { key ->
                val rcValue: FirebaseRemoteConfigValue = RtRemoteConfig.firebaseRemoteConfig.getValue(key)
                // These match the Firebase source constants VALUE_SOURCE_STATIC,
                // VALUE_SOURCE_DEFAULT and VALUE_SOURCE_REMOTE.
                val source = when (rcValue.source) {
                    0 -> "Static"
                    1 -> "Default"
                    2 -> "Remote"
                    else -> "Unknown"
                }
                "$key\nremote value = ${RtRemoteConfig.firebaseRemoteConfig.getValue(key).asString()}\nsource = $source"
            }

            val pm = context.packageManager
            val ai: ApplicationInfo = pm.getApplicationInfo(context.applicationInfo.packageName, 0)
            val applicationName: String = pm.getApplicationLabel(ai) as String

            try {
                // The label picks whose values are appended, and any label other than this one
                // falls back to ResultsRemoteConfig.
                val remoteConfigClass = if (applicationName == "Example Fitness") {
                    Class.forName("com.dradatro.android.remoteconfig.DradatroRemoteConfig")
                } else {
                    Class.forName("com.dradatro.android.results.remoteconfig.ResultsRemoteConfig")
                }

                // Kotlin stores a companion object in a static field named Companion, so reading
                // it with a null receiver gives the companion instance.
                val companionField: Field? = remoteConfigClass.getDeclaredField("Companion")
                val companionObj: Any? = companionField?.get(null)

                val companionMethodList: List<Method>? = companionObj?.let {
                    it.javaClass.methods?.toList()
                }
                // Takes the first public companion method named get and calls it with no
                // arguments; if it is missing, only the blank separator line is appended.
                val getInstanceMethod = companionMethodList?.find {
                    it.name == "get"
                }
                val companionObjInstance = getInstanceMethod?.invoke(companionObj)

                rawRemoteConfigDump += "\n\n"
                companionObjInstance?.let {
                    val fieldList: MutableList<Field> = it.javaClass.declaredFields.toMutableList()

                    // Kotlin backs each delegated property with a field whose name ends in
                    // $delegate, so stripping that suffix gives the property name, while the
                    // printed text is the delegate object's toString.
                    fieldList.filter { field ->
                        field.name.contains("delegate")
                    }.forEach { field ->
                        field.isAccessible = true
                        val fieldName: String = field.name.replace("\$delegate", "")
                        rawRemoteConfigDump += "$fieldName: ${field.get(it)}\n\n"
                    }
                }
            } catch (e: Exception) {
                // in case of any reflection exception, we simple return the raw remote configs
            }

            // An Exception inside the try keeps the Firebase part plus any fields appended before
            // the failure.
            return rawRemoteConfigDump
        }
    }

    override fun toString(): String {
        // The dump reads the Firebase singleton and the subclass instance returned by get, not
        // this object's fields.
        return dumpRawConfigParams(appContext) + "\n"
    }
}
