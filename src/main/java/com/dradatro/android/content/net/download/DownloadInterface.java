/*
 * Declares a Retrofit call that fetches any absolute URL and streams the response body instead of
 * buffering it whole in memory.
 */
package com.dradatro.android.content.net.download;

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
