/*
 * Validates a downloaded archive description and pairs it with its local-storage Rna and the
 * target file for its download. fromArchive is the only way to build one and returns null unless
 * the version, platform, checksum and URL checks pass. As a result, init sees a nonempty version
 * and a valid URL.
 */
package com.dradatro.android.content.rna.types

import android.webkit.URLUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.content.rna.updateService.RnaNetworkRequestHelper
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchive
import java.io.File

@Instrumented
class RnaResourceWrapper private constructor(val archive: ReactNativeArchive) {
    val localStorage = RnaFromLocalStorage.forVersionCache(archive.version.orEmpty())
    val bundleFile: File?

    init {
        val dirPath = DradatroReactManager.getInstance().bundleManager.bundlesDir

        var bundleFileName: String? = archive.downloadUrl?.takeUnless { it.isEmpty() }?.run {
            val lastSlash = lastIndexOf("/")
            val stopPosition = indexOf("?").let { if ((it == -1) || (it < lastSlash)) length else it }
            substring(lastSlash + 1, stopPosition)
        }

        // Null when the bundles dir is unknown or no name was derived.
        bundleFile = if (dirPath != null && bundleFileName != null) {
            File(dirPath, bundleFileName)
        } else null
    }

    companion object {
        val gson: Gson = GsonBuilder().create()

        fun fromArchive(archive: ReactNativeArchive): RnaResourceWrapper? {
            if (archive.version.isNullOrEmpty()) return null
            if (archive.platform != RnaNetworkRequestHelper.INSTANCE.filterRnaPlatform) return null
            if (archive.md5Checksum.isNullOrEmpty()) return null
            archive.downloadUrl.let { if (it.isNullOrEmpty() || !URLUtil.isValidUrl(it)) return null }

            return RnaResourceWrapper(archive)
        }
    }
}
