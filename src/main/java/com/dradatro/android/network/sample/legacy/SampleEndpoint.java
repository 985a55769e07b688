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
	/**
	 * The paths start with "/", so Retrofit resolves them from the host root and ignores any path
	 * in the base URL.
	 */
	@GET("/samples/v2/users/{userId}/samples.json")
	public Call<SampleStructure> getIndexV2(@Path("userId") long j, @QueryMap Map<String, String> map, @Query("include") String str);

	/**
	 * Both query maps are appended to the query string. The body is the outgoing batch of pending
	 * samples.
	 */
	@Headers({"Content-type: application/json"})
	@POST("/samples/v2/users/{userId}/samples/sync.json")
	public Call<SampleStructure> syncSamplesV2(@Path("userId") long j, @Query("include") String str, @QueryMap Map<String, String> map, @QueryMap Map<String, String> map2, @Body SampleStructure sampleStructure);

	@Headers({"Content-type: application/json"})
	@GET("/samples/v2/users/{userId}/samples")
	public Call<SampleStructure> getSamplesV2(@Path("userId") long j, @Query("include") String str, @QueryMap Map<String, String> map);

	/**
	 * Unlike the v2 calls, this one sends no include parameter.
	 */
	@Headers({"Content-type: application/json"})
	@GET("/samples/v3/users/{userId}/samples")
	public Call<SampleStructure> getIndexV3(@Path("userId") long j, @QueryMap Map<String, String> map, @QueryMap Map<String, String> map2);
}
