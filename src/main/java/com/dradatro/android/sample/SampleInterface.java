/*
 * Declares Retrofit endpoints for one user's samples: list, fetch one, create, update and sync,
 * with the API version and user id filled into the path. Most methods are asynchronous and report
 * through a Callback. The second syncSamples has no Callback and returns the parsed response, so
 * it blocks the calling thread and reports failure as RetrofitError. Each QueryMap is sent with
 * names and values unencoded, so callers must pass strings that are already URL-safe.
 */
package com.dradatro.android.sample;

import at.dradatro.server.comm.resources.data.sample.base.SampleAttributes;
import at.dradatro.server.comm.resources.data.sample.base.SampleResource;
import at.dradatro.server.comm.resources.data.sample.communication.SampleRequest;
import at.dradatro.server.comm.resources.data.sample.communication.SampleResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

interface SampleInterface {

    /**
     * Path ends in ".json". For example, version "v2" and userId 7 give
     * /samples/v2/users/7/samples.json, with access_token, the map entries and include added as
     * query parameters.
     */
    @GET("/samples/{version}/users/{userId}/samples.json")
    void getIndex(@Path("version") String version, @Path("userId") long userId, @Query("access_token") String accessToken, @QueryMap(encodeNames = false, encodeValues = false) Map<String, String> parameters, @Query("include") String include, Callback<SampleResponse> callback);

    /**
     * The version is fixed to v3 and there is no ".json" suffix; both maps, one for include and
     * limit and one for sorting, go into the same query string.
     */
    @GET("/samples/v3/users/{userId}/samples")
    @Headers("Content-type: application/json")
    void getIndexV3(@Path("userId") long userId, @Query("access_token") String accessToken, @QueryMap(encodeNames = false, encodeValues = false) Map<String, String> includeAndLimit, @QueryMap(encodeNames = false, encodeValues = false) Map<String, String> sorting, Callback<SampleResponse<SampleResource<SampleAttributes>>> callback);

    /**
     * The id segment is filled from the activityId parameter, and unlike the list calls no
     * access_token query is declared.
     */
    @GET("/samples/{version}/users/{userId}/samples/{id}.json")
    void showSample(@Path("version") String version, @Path("userId") long userId, @Path("id") long activityId, Callback<SampleResponse> callback);

    /**
     * The SampleRequest body is serialized by the adapter's converter, and the reply arrives
     * through the callback.
     */
    @POST("/samples/{version}/users/{userId}/samples.json")
    void postSample(@Path("version") String version, @Path("userId") long userId, @Body SampleRequest SampleRequest, Callback<SampleResponse> callback);

    @PUT("/samples/{version}/users/{userId}/samples/{id}.json")
    void putSample(@Path("version") String version, @Path("userId") long userId, @Path("id") long activityId, @Body SampleRequest SampleRequest, Callback<SampleResponse> callback);

    /**
     * Despite the throws clause, this method still delivers results through its Callback because
     * it declares one.
     */
    @GET("/samples/{version}/users/{userId}/samples")
    @Headers("Content-type: application/json")
    void getSamples(@Path("version") String version, @Path("userId") long userId, @Query("access_token") String accessToken, @Query("include") String include, @QueryMap(encodeNames = false, encodeValues = false) Map<String, String> parameters, Callback<SampleResponse<SampleResource<SampleAttributes>>> callback) throws RetrofitError;

    /**
     * Asynchronous sync: the request body goes to sync.json, and two separate maps, for timeouts
     * and returned attributes, are merged into the query.
     */
    @POST("/samples/{version}/users/{userId}/samples/sync.json")
    @Headers("Content-type: application/json")
    void syncSamples(@Path("version") String version, @Path("userId") long userId, @Query("access_token") String accessToken, @Query("include") String include, @QueryMap(encodeNames = false, encodeValues = false) Map<String, String> increasedTimeouts, @QueryMap(encodeNames = false, encodeValues = false) Map<String, String> returnedAttributes, @Body SampleRequest syncRequest, Callback<SampleResponse<SampleResource<SampleAttributes>>> callback);

    /**
     * Same endpoint and parameters as the overload above, but it waits for and returns the
     * response on the calling thread.
     */
    @POST("/samples/{version}/users/{userId}/samples/sync.json")
    @Headers("Content-type: application/json")
    SampleResponse<SampleResource<SampleAttributes>> syncSamples(@Path("version") String version, @Path("userId") long userId, @Query("access_token") String accessToken, @Query("include") String include, @QueryMap(encodeNames = false, encodeValues = false) Map<String, String> increasedTimeouts, @QueryMap(encodeNames = false, encodeValues = false) Map<String, String> returnedAttributes, @Body SampleRequest syncRequest) throws RetrofitError;
}
