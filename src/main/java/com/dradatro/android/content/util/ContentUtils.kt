package com.dradatro.android.content.util

import android.content.Context
import android.net.ConnectivityManager
import android.webkit.URLUtil
import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveAttributes
import com.dradatro.android.network.base.data.Resource
import com.github.zafarkhaja.semver.Version
import com.google.gson.Gson

/**
 * Helpers of the React Native content update: bundle file names and versions, network state.
 */
object ContentUtils {

    /**
     * The file name of the bundle archive, as ReactNativeArchive.getFileName gives it: the text
     * after the last slash of the download URL, minus any query; null without a URL.
     */
    fun getFileName(bundleInfo: Resource<ReactNativeArchiveAttributes>): String? =
        bundleInfo.attributes?.downloadUrl?.takeIf { it.isNotEmpty() }?.let { downloadUrl ->
            val fileStart = downloadUrl.lastIndexOf('/') + 1
            val queryStart = downloadUrl.indexOf('?')
            downloadUrl.substring(fileStart, if (queryStart < fileStart) downloadUrl.length else queryStart)
        }

    /**
     * A bundle can be downloaded when it has a valid download URL (as ReactNativeArchive.hasValidURL).
     */
    fun isDownloadable(bundleInfo: Resource<ReactNativeArchiveAttributes>): Boolean =
        bundleInfo.attributes?.downloadUrl.let { !it.isNullOrEmpty() && URLUtil.isValidUrl(it) }

    /**
     * The major version of the app (the content config's app version), e.g. 5 for "5.8.1".
     */
    fun appMajorVersion(): Int? =
        majorVersionOf(DradatroReactManager.getInstance().contentConfig.appVersion)

    /**
     * The major part of a semantic version such as "5.8.1"; null for a null version.
     */
    fun majorVersionOf(version: String?): Int? = version?.let { Version.valueOf(it).majorVersion }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * Reads bundle attributes from their JSON form (the fixed bundle set in the developer
     * settings); null for null JSON.
     */
    fun parseAttributes(json: String?): ReactNativeArchiveAttributes? =
        json?.let { Gson().fromJson(it, ReactNativeArchiveAttributes::class.java) }
}
