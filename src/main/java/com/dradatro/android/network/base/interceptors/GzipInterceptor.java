package com.dradatro.android.network.base.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipInterceptor implements Interceptor
{

    public GzipInterceptor()
    {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {
        Request originalRequest = chain.request();
        // Only requests that have a body and carry Content-Encoding "gzip" are compressed;
        // a body in any other encoding is passed on as it is.
        if (originalRequest.body() == null || !"gzip".equals(originalRequest.header("Content-Encoding")))
        {
            return chain.proceed(originalRequest);
        }

        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), gzip(originalRequest.body()))
                .build();
        return chain.proceed(compressedRequest);
    }

    private RequestBody gzip(final RequestBody body)
    {
        return new RequestBody()
        {
            @Override
            public MediaType contentType()
            {
                return body.contentType();
            }

            @Override
            public long contentLength()
            {
                // A length of -1 makes OkHttp send the body with chunked transfer encoding.
                return -1; // We don't know the compressed length in advance!
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException
            {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing finishes the gzip stream and writes its trailer. Without it the
                // compressed body would be incomplete.
                gzipSink.close();
            }
        };
    }
}
