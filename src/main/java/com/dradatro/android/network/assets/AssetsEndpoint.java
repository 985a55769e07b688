package com.dradatro.android.network.assets;

import com.dradatro.android.network.assets.data.bundles.BundlesStructure;
import com.dradatro.android.network.assets.data.marketingconsent.MarketingConsentStructure;
import com.dradatro.android.network.assets.data.videos.VideoStructure;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface. The paths start with a slash, so they resolve against the host root of the
 * base URL.
 */
public interface AssetsEndpoint {

    /**
     * Loads all bundles.
     *
     * @param queryParams the query options
     * @return the result
     */
    @GET("/assets/v4/bundles/react_native_bundle.json")
    Single<BundlesStructure> getBundlesObservableV4(@QueryMap Map<String, String> queryParams);


    /**
     * Loads all bundles.
     *
     * @param queryParams the query options
     * @return the result
     */
    @GET("/assets/v4/bundles/react_native_bundle.json")
    Call<BundlesStructure> getBundlesV4(@QueryMap Map<String, String> queryParams);

    /**
     * The Single is cold, so the request only runs on subscription. queryParams are appended as
     * query string entries.
     */
    @GET("/assets/v5/marketing_consent_definitions")
    Single<MarketingConsentStructure> getMarketingConsent(@QueryMap Map<String, String> queryParams);

    /**
     * Loads the exercise videos that match the filter (exercise ids, language, resolution, topic).
     */
    @GET("/assets/v3/results_exercise_videos.json")
    Call<VideoStructure> getResultsExerciseVideosV3(@QueryMap Map<String, String> queryParams);
}
