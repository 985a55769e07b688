/*
 * Asks the assets backend for the newest bundle archive and turns it into an RnaResourceWrapper if
 * it fits this app. fetchLatestRnaInfo fetches and maps the response. isRnaInfoValid checks the
 * platform and a major version of 25. getLatest chains these steps, recording LatestRnaFetchFailed
 * or RnaInvalidParams in errorMessage and returning null when a step fails.
 */
package com.dradatro.android.content.rna.updateService

import com.github.zafarkhaja.semver.Version
import com.dradatro.android.content.rna.types.RnaResourceWrapper
import com.dradatro.android.network.assets.AssetsCommunication
import com.dradatro.android.network.assets.AssetsEndpoint
import com.dradatro.android.network.assets.RtNetworkAssetsInternal
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchive
import com.dradatro.android.network.assets.data.bundles.toDomainObject
import com.dradatro.android.network.base.RtNetworkWrapper
import retrofit2.Response

internal class RnaResourceFetcher {

    var errorMessage: RnaUpdateService.State? = null
        private set

    /**
     * Network failures and exceptions all return null, which getLatest reports as
     * LatestRnaFetchFailed.
     */
    private fun fetchLatestRnaInfo(): ReactNativeArchive? = try {
        val filter = RnaNetworkRequestHelper.INSTANCE.getLatestRnaInfoFilter
        val network = RtNetworkWrapper.getInstance(RtNetworkAssetsInternal::class.java)
        val endpoint = (network.communication as AssetsCommunication).endpoint as AssetsEndpoint
        val response = endpoint.getBundlesV4(filter.toMap()).execute()
        // Map the bundles structure to its archives while keeping the raw response
        val archivesResponse: Response<List<ReactNativeArchive>> = if (response.isSuccessful) {
            Response.success(response.body()?.toDomainObject(), response.raw())
        } else {
            Response.error(response.errorBody(), response.raw())
        }
        // Only the first archive in the list is used. An empty list gives null.
        archivesResponse.takeIf { it.isSuccessful }?.body()?.firstOrNull()
    } catch (e: Exception) { null }

    /**
     * A null archive is invalid. The major-version check delegates to the companion function.
     */
    private fun isRnaInfoValid(archive: ReactNativeArchive?): Boolean =
        archive != null && platformIsValid(archive) && filterByMajorVersion(archive)

    private fun majorIsValid(archive: ReactNativeArchive): Boolean =
        archive.version != null && Version.valueOf(archive.version).majorVersion == 25

    private fun <T> onError(errorMessage: RnaUpdateService.State): T? {
        this.errorMessage = errorMessage
        return null
    }

    private fun platformIsValid(archive: ReactNativeArchive) =
        archive.platform == RnaNetworkRequestHelper.INSTANCE.filterRnaPlatform

    /**
     * Get the latest RNA info if the RNA info is valid and from the expected major version.
     */
    fun getLatest(): RnaResourceWrapper? {
        val archive = fetchLatestRnaInfo()
            ?: return onError(RnaUpdateService.State.LatestRnaFetchFailed)
        // An archive that passes validation can still be rejected when fromArchive returns null.
        // Both cases report RnaInvalidParams.
        return if (!isRnaInfoValid(archive)) onError(RnaUpdateService.State.RnaInvalidParams)
        else RnaResourceWrapper.fromArchive(archive) ?: onError(RnaUpdateService.State.RnaInvalidParams)
    }

    companion object {
        /**
         * Lives in the companion so callers can filter archives without a fetcher instance. The
         * version string is parsed as a semantic version.
         */
        fun filterByMajorVersion(archive: ReactNativeArchive): Boolean =
            archive.version != null && Version.valueOf(archive.version).majorVersion == 25
    }
}
