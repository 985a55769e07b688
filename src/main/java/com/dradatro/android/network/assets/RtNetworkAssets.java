/*
 * Exposes the bundle, exercise-video and marketing-consent calls through a wrapper around an
 * AssetsCommunication built from a network configuration. Each interface method forwards its query
 * map unchanged to the endpoint held by that communication object and returns the resulting
 * Retrofit Call or RxJava Single to the caller, adding no logic of its own. getInstance hands out
 * the shared instance kept by the wrapper's static lookup.
 */
package com.dradatro.android.network.assets;

import com.dradatro.android.network.assets.data.bundles.BundlesStructure;
import com.dradatro.android.network.assets.data.marketingconsent.MarketingConsentStructure;
import com.dradatro.android.network.assets.data.videos.VideoStructure;
import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.network.base.RtNetworkWrapper;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.Call;

/**
 * Loads {@link AssetsCommunication}
 */

public final class RtNetworkAssets extends RtNetworkWrapper<AssetsCommunication> implements AssetsEndpoint {
    public RtNetworkAssets(RtNetworkConfiguration rtNetworkConfiguration) {
        super(AssetsCommunication.class, rtNetworkConfiguration);
    }

    /**
     * The module made with the application's network configuration on first use.
     */
    public static RtNetworkAssets getInstance() {
        return RtNetworkWrapper.get(RtNetworkAssets.class);
    }
    
    /**
     * Every forwarding method below goes through this accessor rather than a stored field, so all
     * of them reach the communication object's current endpoint.
     */
    public final AssetsEndpoint getEndpoint() {
        return getCommunication().endpoint;
    }
    
    @Override
    public Call<BundlesStructure> getBundlesV4(Map<String, String> bundleRequestFields) {
        return getEndpoint().getBundlesV4(bundleRequestFields);
    }
    
    @Override
    public Single<BundlesStructure> getBundlesObservableV4(Map<String, String> bundleRequestFields) {
        return getEndpoint().getBundlesObservableV4(bundleRequestFields);
    }
    
    @Override
    public Call<VideoStructure> getResultsExerciseVideosV3(Map<String, String> map) {
        return getEndpoint().getResultsExerciseVideosV3(map);
    }
    
    @Override
    public Single<MarketingConsentStructure> getMarketingConsent(Map<String, String> params) {
        return getEndpoint().getMarketingConsent(params);
    }
}
