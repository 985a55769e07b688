/*
 * Exposes the asset endpoints by passing each filter map unchanged to the communication interface
 * that getCommunication() returns from the RtNetworkWrapper base, set up for AssetsCommunication
 * with the given configuration. Methods returning Single give RxJava streams, while those
 * returning Call give Retrofit calls that the caller must execute or enqueue.
 */
package com.dradatro.android.network.assets

import com.dradatro.android.network.assets.data.bundles.BundlesStructure
import com.dradatro.android.network.assets.data.marketingconsent.MarketingConsentStructure
import com.dradatro.android.network.assets.data.videos.VideoStructure
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import io.reactivex.Single
import retrofit2.Call

class RtNetworkAssetsInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<AssetsCommunication>(AssetsCommunication::class.java, configuration), AssetsEndpoint {

    /**
     * Makes the same bundle request as getBundlesV4, but returns it as a Single instead of a Call.
     */
    override fun getBundlesObservableV4(filter: Map<String, String>): Single<BundlesStructure> =
        getCommunication().communicationInterface.getBundlesObservableV4(filter)

    override fun getBundlesV4(filter: Map<String, String>): Call<BundlesStructure> =
        getCommunication().communicationInterface.getBundlesV4(filter)

    override fun getMarketingConsent(filter: Map<String, String>): Single<MarketingConsentStructure> =
        getCommunication().communicationInterface.getMarketingConsent(filter)

    override fun getResultsExerciseVideosV3(filter: Map<String, String>): Call<VideoStructure> =
        getCommunication().communicationInterface.getResultsExerciseVideosV3(filter)
}
