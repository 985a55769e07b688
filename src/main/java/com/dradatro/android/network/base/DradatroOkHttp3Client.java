/*
 * Adapts Retrofit's Client interface onto OkHttp 3. execute turns the Retrofit request into an
 * OkHttp request, runs it synchronously through New Relic's instrumented call, and wraps the
 * OkHttp response back into a Retrofit response. The OkHttp client is built once in the
 * constructor, with fixed timeouts, the shared gzip interceptor and, optionally, Stetho's network
 * interceptor. Compression takes two steps: toOkHttpRequest adds a gzip Content-Encoding header
 * when gzipEnabled is set, and the interceptor reacts to that header by swapping in a compressing
 * body.
 */
package com.dradatro.android.network.base;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

class DradatroOkHttp3Client implements Client {
    /**
     * Shared zero-length body for methods that need a body but arrive without one.
     */
    private static final byte[] EMPTY_BODY = new byte[0];

    /**
     * Added as an application interceptor, so it runs before network interceptors such as Stetho
     * and sees the request just as toOkHttpRequest built it.
     */
    private static final Interceptor gzipRequestInterceptor = new Interceptor() {
        @Override
        public final okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            okhttp3.Request originalRequest = chain.request();
            if (originalRequest.body() == null) {
                return chain.proceed(originalRequest);
            } else if ("gzip".equals(originalRequest.header("Content-Encoding"))) {
                final RequestBody body = originalRequest.body();
                okhttp3.Request.Builder newRequest = originalRequest.newBuilder().header("Content-Encoding", "gzip")
                        .method(originalRequest.method(), new RequestBody() {
                            @Override
                            public MediaType contentType() {
                                return body.contentType();
                            }

                            @Override
                            public long contentLength() {
                                // A length of -1 makes OkHttp send the body without a
                                // Content-Length header, using chunked transfer encoding.
                                return -1; // We don't know the compressed length in advance!
                            }

                            @Override
                            public void writeTo(BufferedSink sink) throws IOException {
                                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                                body.writeTo(gzipSink);
                                // Closing the gzip sink writes the gzip trailer; without this the
                                // server would get an incomplete stream.
                                gzipSink.close();
                            }
                        });
                // newRequest is always a non-null Builder here, so the request is built through
                // New Relic's build call below.
                if (!(newRequest instanceof okhttp3.Request.Builder))
                    return chain.proceed(newRequest.build());
                return chain.proceed(OkHttp3Instrumentation.build(newRequest));
            } else {
                return chain.proceed(originalRequest);
            }
        }
    };

    private final OkHttpClient client;
    private final boolean gzipEnabled;

    private final List<Object> requestListeners = new LinkedList<>();
    private final List<Object> responseListeners = new LinkedList<>();

    /**
     * gzipEnabled only decides whether toOkHttpRequest adds the header; the interceptor is
     * installed either way.
     */
    DradatroOkHttp3Client(boolean gzipEnabled, boolean enableStetho) {
        this.gzipEnabled = gzipEnabled;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(readTimeoutMillis(), TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeoutMillis(), TimeUnit.MILLISECONDS);
        builder.addInterceptor(gzipRequestInterceptor);
        if (enableStetho) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        client = builder.build();
    }

    /**
     * Both timeout hooks are called from the constructor, so an override runs before its own
     * subclass's fields are set. The defaults are 60 s for reads and 30 s for connects.
     */
    protected int readTimeoutMillis() {
        return 60000;
    }

    protected int connectTimeoutMillis() {
        return 30000;
    }

    private void notifyListeners() {
        for (Object obj : new ArrayList<>(responseListeners))
            ;
    }

    @Override
    public Response execute(Request request) throws IOException {
        for (Object obj : new ArrayList<>(requestListeners))
            ;

        okhttp3.Request okRequest = toOkHttpRequest(request);
        // The call is created through New Relic's instrumentation and runs synchronously, so
        // network failures come out as IOException.
        okhttp3.Response okResponse = (!(client instanceof OkHttpClient) ? client.newCall(okRequest)
                : OkHttp3Instrumentation.newCall(client, okRequest)).execute();

        final ResponseBody body = okResponse.body();
        // A length of 0 gives a null Retrofit body, while an unknown length of -1 still gives a
        // body that reports -1. Nothing is read here: in() streams straight from OkHttp's response
        // body.
        final long contentLength = body.contentLength();
        Response response = new Response(okResponse.request().url().toString(), okResponse.code(), okResponse.message(), toRetrofitHeaders(okResponse.headers()), contentLength == 0 ? null : (TypedInput)new TypedInput() {
                @Override
                public final String mimeType() {
                    MediaType mediaType = body.contentType();
                    return mediaType == null ? null : mediaType.toString();
                }

                @Override
                public final long length() {
                    return contentLength;
                }

                @Override
                public final InputStream in() throws IOException {
                    return body.byteStream();
                }
        });
        notifyListeners();
        return response;
    }

    private okhttp3.Request toOkHttpRequest(Request request) throws IOException {
        RequestBody okBody;
        String method = request.getMethod();
        // OkHttp requires these methods to carry a body, so a POST with no Retrofit body gets
        // EMPTY_BODY instead of null, which OkHttp would reject.
        boolean hasBody = "POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)
                || "PROPPATCH".equals(method) || "REPORT".equals(method);
        if (hasBody && request.getBody() == null) {
            okBody = RequestBody.create(null, EMPTY_BODY);
        } else {
            final TypedOutput body = request.getBody();
            if (body != null) {
                // Parsed once per request; an unparseable mime type gives null, and OkHttp then
                // sends no Content-Type header for this body.
                final MediaType type = MediaType.parse(body.mimeType());
                okBody = new RequestBody() {
                    @Override
                    public final MediaType contentType() {
                        return type;
                    }

                    @Override
                    public final void writeTo(BufferedSink sink) throws IOException {
                        body.writeTo(sink.outputStream());
                    }

                    @Override
                    public final long contentLength() {
                        return body.length();
                    }
                };
            } else {
                okBody = null;
            }

        }

        okhttp3.Request.Builder okRequest = new okhttp3.Request.Builder().url(request.getUrl()).method(request.getMethod(), okBody);
        List<Header> headers = request.getHeaders();
        // Headers are added rather than set, so repeated Retrofit headers keep every value in
        // order. A null value becomes an empty string because OkHttp does not accept null header
        // values.
        for(int i = 0, size = headers.size(); i < size; i++) {
            Header header = headers.get(i);
            String value = header.getValue();
            if(value == null) {
                value = "";
            }
            okRequest.addHeader(header.getName(), value);
        }
        // This header is what makes the gzip interceptor compress the body.
        if (gzipEnabled) {
            okRequest.addHeader("Content-Encoding", "gzip");
        }
        return !(okRequest instanceof okhttp3.Request.Builder) ? okRequest.build() : OkHttp3Instrumentation.build(okRequest);
    }
    
    /**
     * Copies by index, keeping the order and any repeated names such as several Set-Cookie
     * headers.
     */
    private static ArrayList toRetrofitHeaders(Headers headers) {
        int size = headers.size();
        ArrayList retrofitHeaders = new ArrayList(size);
        for(int i = 0; i < size; ++i) {
            retrofitHeaders.add(new Header(headers.name(i), headers.value(i)));
        }
        return retrofitHeaders;
    }
}
