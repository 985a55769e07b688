/*
 * Retrofit interface with one GET call that fetches a user's connection for a single provider and
 * emits the parsed structure once through an RxJava Single.
 */
package com.dradatro.android.network.externals;

import com.dradatro.android.network.externals.data.connections.UserConnectionStructure;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ExternalsEndpoint {
  @GET(value = "/externals/v2/users/{userId}/connections/{provider}")
  Single<UserConnectionStructure> getUserConnectionsShow(@Path(value = "userId") String userId,
      @Path(value = "provider") String provider);
}
