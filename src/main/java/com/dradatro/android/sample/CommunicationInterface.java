package com.dradatro.android.sample;

import at.dradatro.server.comm.resources.data.sample.base.Attributes;
import at.dradatro.server.comm.resources.data.sample.base.RelationshipResource;
import at.dradatro.server.comm.resources.data.sample.base.SampleAttributes;
import at.dradatro.server.comm.resources.data.sample.base.SampleResource;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceRequest;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * Retrofit interface, see {@link SampleCommunication} for initialization
 */
interface CommunicationInterface {

    /**
     * check GET samples request
     * 
     * @param version version string to use in path
     * @param userId user to filter samples for
     * @param accessToken token necessary for authentication
     * @param callback success = @argument response not null (check {@link ResourceResponse#getData()
     * ResourceResponse.getData()} and {@link ResourceResponse#getErrors() ResourceResponse.getErrors()}, failure = @argument
     * retrofitError not null, see {@link SampleCommunication} for details
     */
    @GET("/samples/{version}/users/{userId}/samples.json")
    void getIndex(@Path("version") final String version, @Path("userId") final long userId,
                  @Query("access_token") final String accessToken,
                  @QueryMap(encodeNames = false, encodeValues = false)
                  final Map<String, String> queryParams, @Query("include") final String includes,
                  final Callback<ResourceResponse> callback);

    /**
     * check GET samples request
     * 
     * @param version version string to use in path
     * @param userId user to filter samples for
     * @param accessToken token necessary for authentication
     * @param callback success = @argument response not null (check {@link ResourceResponse#getData()
     * ResourceResponse.getData()} and {@link ResourceResponse#getErrors() ResourceResponse.getErrors()}, failure = @argument
     * retrofitError not null, see {@link SampleCommunication} for details
     */
    @Headers("Content-type: application/json")
    @GET("/samples/{version}/users/{userId}/samples")
    void getSamples(@Path("version") final String version, @Path("userId") final long userId,
                    @Query("access_token") final String accessToken,
                    @Query("include") final String includes,
                    @QueryMap(encodeNames = false, encodeValues = false)
                    final Map<String, String> queryParams,
                    final Callback<ResourceResponse<SampleResource<SampleAttributes>>> callback)
        throws RetrofitError;

    /**
     * check GET samples by id request
     * 
     * @param version version string to use in path
     * @param userId user to filter samples for
     * @param id id of sample to return
     * @param callback success = @argument response not null (check {@link ResourceResponse#getData()
     * ResourceResponse.getData()} and {@link ResourceResponse#getErrors() ResourceResponse.getErrors()}, failure = @argument
     * retrofitError not null, see {@link SampleCommunication} for details
     */
    @GET("/samples/{version}/users/{userId}/samples/{id}.json")
    void showSample(@Path("version") final String version, @Path("userId") final long userId,
                    @Path("id") final long id, final Callback<ResourceResponse> callback);

    /**
     * check POST sync request
     * 
     * @param version version string to use in path
     * @param userId user to sync samples for
     * @param accessToken token necessary for authentication
     * @param request used to actually create the body (contains list of sample resources)
     * @param callback success = @argument response not null (check {@link ResourceResponse#getData()
     * ResourceResponse.getData()} and {@link ResourceResponse#getErrors() ResourceResponse.getErrors()}, failure = @argument
     * retrofitError not null, see {@link SampleCommunication} for details
     */
    @Headers("Content-type: application/json")
    @POST("/samples/{version}/users/{userId}/samples/sync.json")
    void syncSamples(@Path("version") final String version, @Path("userId") final long userId,
                     @Query("access_token") final String accessToken,
                     @Query("include") final String includes,
                     @QueryMap(encodeNames = false, encodeValues = false)
                     final Map<String, String> queryParams,
                     @QueryMap(encodeNames = false, encodeValues = false)
                     final Map<String, String> headers,
                     @Body final ResourceRequest request,
                     final Callback<ResourceResponse<SampleResource<SampleAttributes>>> callback);

    /**
     * check POST sync request
     * 
     * @param version version string to use in path
     * @param userId user to sync samples for
     * @param accessToken token necessary for authentication
     * @param request used to actually create the body (contains list of sample resources)
     * @throws {@link RetrofitError} on error
     */
    @Headers("Content-type: application/json")
    @POST("/samples/{version}/users/{userId}/samples/sync.json")
    ResourceResponse<SampleResource<SampleAttributes>> syncSamples(
        @Path("version") final String version,
        @Path("userId") final long userId,
        @Query("access_token") final String accessToken,
        @Query("include") final String includes,
        @QueryMap(encodeNames = false, encodeValues = false)
        final Map<String, String> queryParams,
        @QueryMap(encodeNames = false, encodeValues = false)
        final Map<String, String> headers,
        @Body final ResourceRequest request) throws RetrofitError;

    /**
     * add sample
     * 
     * @param version version string to use in path
     * @param userId user to add sample for
     * @param request used to actually create the body (sample resource to add)
     * @param callback success = @argument response not null (check {@link ResourceResponse#getData()
     * ResourceResponse.getData()} and {@link ResourceResponse#getErrors() ResourceResponse.getErrors()}, failure = @argument
     * retrofitError not null, see {@link SampleCommunication} for details
     */
    @POST("/samples/{version}/users/{userId}/samples.json")
    void postSample(@Path("version") final String version, @Path("userId") final long userId,
                    @Body final ResourceRequest request,
                    final Callback<ResourceResponse> callback);

    /**
     * update sample
     * 
     * @param version version string to use in path
     * @param userId user to update sample for
     * @param id sample id to update
     * @param request used to actually create the body (sample resource to update)
     * @param callback success = @argument response not null (check {@link ResourceResponse#getData()
     * ResourceResponse.getData()} and {@link ResourceResponse#getErrors() ResourceResponse.getErrors()}, failure = @argument
     * retrofitError not null, see {@link SampleCommunication} for details
     */
    @PUT("/samples/{version}/users/{userId}/samples/{id}.json")
    void putSample(@Path("version") final String version, @Path("userId") final long userId,
                   @Path("id") final long id, @Body final ResourceRequest request,
                   final Callback<ResourceResponse> callback);

    /**
     * get one or multiple resources
     * 
     * @param type type of resources (samples, users, ...)
     * @param path resource path, inserted without encoding
     * @param accessToken token necessary for authentication
     * @param callback success = @argument response not null (check {@link ResourceResponse#getData()
     * ResourceResponse.getData()} and {@link ResourceResponse#getErrors() ResourceResponse.getErrors()}, failure = @argument
     * retrofitError not null, see {@link SampleCommunication} for details
     */
    @GET("/{type}/{path}")
    @Headers("Content-type: application/json")
    void listResources(
        @Path("type") final String type,
        @Path(value = "path", encode = false) final String path,
        @Query("access_token") final String accessToken,
        @QueryMap(encodeNames = false, encodeValues = false)
        final Map<String, String> queryParams,
        @Query(value = "include", encodeValue = false) final String includes,
        final Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback);

    /**
     * patch one or multiple resources
     * 
     * @param type type of resources (samples, users, ...)
     * @param path resource path, inserted without encoding
     * @param accessToken token necessary for authentication
     * @param callback success = @argument response not null (check {@link ResourceResponse#getData()
     * ResourceResponse.getData()} and {@link ResourceResponse#getErrors() ResourceResponse.getErrors()}, failure = @argument
     * retrofitError not null, see {@link SampleCommunication} for details
     */
    @Headers("Content-type: application/json")
    @PATCH("/{type}/{path}")
    void patchResource(
        @Path("type") final String type,
        @Path(value = "path", encode = false) final String path,
        @Query("access_token") final String accessToken,
        @Body final ResourceRequest request,
        final Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback);

    /**
     * post one or multiple resources
     * 
     * @param type type of resources (samples, users, ...)
     * @param path resource path, inserted without encoding
     * @param accessToken token necessary for authentication
     * @param callback success = @argument response not null (check {@link ResourceResponse#getData()
     * ResourceResponse.getData()} and {@link ResourceResponse#getErrors() ResourceResponse.getErrors()}, failure = @argument
     * retrofitError not null, see {@link SampleCommunication} for details
     */
    @Headers("Content-type: application/json")
    @POST("/{type}/{path}")
    void postResource(
        @Path("type") final String type,
        @Path(value = "path", encode = false) final String path,
        @Query("access_token") final String accessToken,
        @Body final ResourceRequest request,
        final Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback);

}
