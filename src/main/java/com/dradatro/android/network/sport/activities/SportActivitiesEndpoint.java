/*
 * Declares the Retrofit HTTP calls for reading, creating, updating and deleting a user's sport
 * activities and for fetching their traces. They are written as suspending functions: each takes a
 * Kotlin Continuation and returns Object. Path-based overloads build the URL from user and
 * activity ids, while the @Url overloads request a complete URL given by the caller, such as a
 * link taken from an earlier response. Methods ending in Response wrap the body in a Retrofit
 * Response so callers can see the status code and headers.
 */
package com.dradatro.android.network.sport.activities;

import com.dradatro.android.network.sport.activities.data.SportActivityStructure;

import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface SportActivitiesEndpoint {
    /**
     * Both maps are added as query parameters, so the caller can keep paging options and filters
     * apart; sort goes in as a single sort parameter and is left out when null.
     */
    @GET("/sport_activities/v2/users/{userId}/sport_activities")
    Object getSportActivitiesV2(@Path("userId") String userId, @QueryMap Map<String, String> queryParams, @QueryMap Map<String, String> filterParams, @Query("sort") String sort, Continuation<? super SportActivityStructure> continuation);

    @GET
    Object getSportActivitiesV2(@Url String url, Continuation<? super SportActivityStructure> continuation);

    @GET("/sport_activities/v2/users/{userId}/sport_activities")
    Object getSportActivitiesV2Response(@Path("userId") String userId, @QueryMap Map<String, String> queryParams, Continuation<? super Response<SportActivityStructure>> continuation);

    @GET
    Object getSportActivitiesV2Response(@Url String url, Continuation<? super Response<SportActivityStructure>> continuation);

    @GET("/sport_activities/v2/users/{userId}/sport_activities/{sportActivityId}")
    Object getSportActivityV2(@Path("userId") String userId, @Path("sportActivityId") String sportActivityId, Continuation<? super SportActivityStructure> continuation);

    /**
     * Looks up an activity by id alone, without the user segment in the path.
     */
    @GET("/sport_activities/v2/sport_activities/{sportActivityId}")
    Object getSportActivityV2(@Path("sportActivityId") String sportActivityId, Continuation<? super SportActivityStructure> continuation);

    @GET("/sport_activities/v2/users/{userId}/sport_activities/{sportActivityId}")
    Object getSportActivityV2Response(@Path("userId") String userId, @Path("sportActivityId") String sportActivityId, Continuation<? super Response<SportActivityStructure>> continuation);

    @POST("/sport_activities/v2/users/{userId}/sport_activities")
    Object createSportActivityV2(@Path("userId") String userId, @Body SportActivityStructure structure, Continuation<? super Response<SportActivityStructure>> continuation);

    @PATCH("/sport_activities/v2/users/{userId}/sport_activities/{sportActivityId}")
    Object updateSportActivityV2(@Path("userId") String userId, @Path("sportActivityId") String sportActivityId, @Body SportActivityStructure structure, Continuation<? super Response<SportActivityStructure>> continuation);

    @DELETE("/sport_activities/v2/users/{userId}/sport_activities/{sportActivityId}")
    Object deleteSportActivityV2(@Path("userId") String userId, @Path("sportActivityId") String sportActivityId, Continuation<? super Response<SportActivityStructure>> continuation);

    /**
     * Returns the raw ResponseBody, so the trace is not run through the JSON converter and the
     * caller must read it itself.
     */
    @GET("/sport_activities/v2/users/{userId}/sport_activities/{sportActivityId}/traces/{traceType}")
    Object getTraceV2(@Path("userId") String userId, @Path("sportActivityId") String sportActivityId, @Path("traceType") String traceType, Continuation<? super ResponseBody> continuation);
}
