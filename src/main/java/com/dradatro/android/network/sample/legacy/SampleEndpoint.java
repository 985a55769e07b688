/*
 * Declares the Retrofit calls of the sample API. Each call is scoped to one user by the userId
 * path segment and returns a SampleStructure. The v2 sync call posts a SampleStructure as its JSON
 * body, and the others are GETs filtered through query maps and, for v2, an include parameter.
 */
package com.dradatro.android.network.sample.legacy;

import com.dradatro.android.network.sample.legacy.data.communication.SampleStructure;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

interface SampleEndpoint
{
	@GET("/samples/v2/users/{userId}/samples.json")
	public Call<SampleStructure> getIndexV2(@Path("userId") long userId, @QueryMap Map<String, String> queryParams, @Query("include") String include);

	@Headers({"Content-type: application/json"})
	@POST("/samples/v2/users/{userId}/samples/sync.json")
	public Call<SampleStructure> syncSamplesV2(@Path("userId") long userId, @Query("include") String include, @QueryMap Map<String, String> queryParams, @QueryMap Map<String, String> moreQueryParams, @Body SampleStructure sampleStructure);

	@Headers({"Content-type: application/json"})
	@GET("/samples/v2/users/{userId}/samples")
	public Call<SampleStructure> getSamplesV2(@Path("userId") long userId, @Query("include") String include, @QueryMap Map<String, String> queryParams);

	@Headers({"Content-type: application/json"})
	@GET("/samples/v3/users/{userId}/samples")
	public Call<SampleStructure> getIndexV3(@Path("userId") long userId, @QueryMap Map<String, String> queryParams, @QueryMap Map<String, String> moreQueryParams);
}
