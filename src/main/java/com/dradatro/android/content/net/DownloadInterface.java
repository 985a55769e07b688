/*
 * Retrofit call that streams the response body from an absolute URL given on each call.
 */
package com.dradatro.android.content.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadInterface {
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
