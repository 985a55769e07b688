/*
 * Adapts Retrofit's Client interface onto an OkHttpClient. execute notifies the registered request
 * interceptors, converts the Retrofit request (URL, method, body and headers) into an OkHttp
 * request, runs it synchronously, converts the OkHttp response back, and notifies the response
 * interceptors before returning it. A static OkHttp interceptor is added to the client in the
 * constructor, and it may swap a request body for a gzip-compressing wrapper just before the
 * request goes out. Each instance owns its two interceptor lists, and each notification walks a
 * copy of its list.
 */
package com.dradatro.android.content.net;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class RtOkHttpClient implements Client {

    /**
     * Using
     * <code>RequestInterceptor</code> to access the
     * <code>Request</code> (before it's sent over the network).
     */
    public interface RequestInterceptor {

        /**
         * Called from execute with the Retrofit request before it is converted to OkHttp form, on
         * the thread that calls execute.
         */
        void onRequest(final retrofit.client.Request request);

    }

    /**
     * Using
     * <code>ResponseInterceptor</code> to access the
     * <code>Response</code> (as soon as it is received).
     */
    public interface ResponseInterceptor {

        /**
         * Called with the already converted Retrofit response before execute returns it; its body
         * may be null.
         */
        void onResponse(final retrofit.client.Response response);

    }

    /**
     * Shared by every instance; it wraps outgoing bodies so that they are gzip-compressed while
     * they are written to the network.
     */
    private static final Interceptor gzipInterceptor = new Interceptor() {
        private RequestBody gzipRequestBody(final RequestBody body) {
            return new RequestBody() {

                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // The compressed length is not known in advance
                    return -1;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing is required because it flushes the buffer and writes the gzip
                    // trailer; without it the compressed body would be incomplete.
                    gzipSink.close();
                }
            };
        }

        @Override
        public com.squareup.okhttp.Response intercept(final Chain chain) throws IOException {
            final Request requestOriginal = chain.request();
            // Nothing to compress, so the request is sent unchanged.
            if (requestOriginal.body() == null) {
                // no request body
                return chain.proceed(requestOriginal);
            }
            // The request is rebuilt with the same method and a compressing body only when the
            // Content-Encoding lookup equals gzip exactly; any other result sends the original
            // request.
            Request requestPacked = "gzip".equals(requestOriginal.a("Content-Encoding")) ? requestOriginal.newBuilder()
                    .a("Content-Encoding", "gzip")
                    .method(requestOriginal.d(), gzipRequestBody(requestOriginal.body()))
                    .build() : requestOriginal;
            return chain.proceed(requestPacked);
        }

    };

    /**
     * Configured once in the constructor and reused for every call made by execute.
     */
    private final OkHttpClient okHttpClient;
    /**
     * LinkedList keeps registration order, and notifyRequestInterceptors only reads it through a
     * copy.
     */
    private final List<RequestInterceptor> requestInterceptors = new LinkedList<RequestInterceptor>();
    private final List<ResponseInterceptor> responseInterceptors = new LinkedList<ResponseInterceptor>();

    public RtOkHttpClient() {
        okHttpClient = new OkHttpClient();
        okHttpClient.b(60000, TimeUnit.MILLISECONDS);
        okHttpClient.a(30000, TimeUnit.MILLISECONDS);
        // Adds gzipInterceptor so that calls made through this client pass through it.
        okHttpClient.u().add(gzipInterceptor);
    }

    /**
     * Converts the given <code>TypedOutput</code> into an request body.
     */
    private static RequestBody toRequestBody(final TypedOutput typedOutput) throws IOException {
        // A null TypedOutput gives a null body, which the gzip interceptor lets through without
        // wrapping.
        if (typedOutput == null) {
            return null;
        }
        // Parsed once here and returned by every contentType call.
        final MediaType mediaType = MediaType.parse(typedOutput.mimeType());
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return typedOutput.length();
            }

            @Override
            public void writeTo(final BufferedSink sink) throws IOException {
                // Streams into the sink's OutputStream rather than copying the payload into a
                // buffer in this wrapper.
                typedOutput.writeTo(sink.outputStream());
            }
        };
    }

    /**
     * Converts OkHttp headers into List of retrofit.client.Header.
     */
    private static List<Header> toHeaderList(final Headers headers) {
        int count = headers.size();
        // Presized to the header count; the loop keeps the header order and any repeated names.
        List<Header> headerList = new ArrayList<Header>(count);
        for (int i = 0; i < count; i++) {
            headerList.add(new Header(headers.a(i), headers.b(i)));
        }
        return headerList;
    }

    /**
     * Converts the given <code>ResponseBody</code> into a <code>TypedInput</code>.
     */
    private static TypedInput toTypedInput(final ResponseBody responseBody) {
        try {
            // Unknown lengths are reported as -1, so only an exact zero counts as no body, and
            // unknown-length bodies still produce a TypedInput.
            final long length = responseBody.contentLength();
            if (length == 0) {
                return null;
            }
            return new TypedInput() {

                @Override
                public InputStream in() throws IOException {
                    return responseBody.byteStream();
                }

                @Override
                public long length() {
                    return length;
                }

                @Override
                public String mimeType() {
                    MediaType mediaType = responseBody.contentType();
                    return mediaType == null ? null : mediaType.toString();
                }
            };
        } catch (IOException e) {
            // If the length can't be read, the response carries no body instead of failing the
            // call.
            return null;
        }
    }

    private final void notifyResponseInterceptors(final retrofit.client.Response response) {
        // Iterating a snapshot means a callback that adds or removes interceptors can't disturb
        // the loop in progress.
        List<ResponseInterceptor> responseInterceptors = new ArrayList<RtOkHttpClient.ResponseInterceptor>(this.responseInterceptors);
        for (ResponseInterceptor ri : responseInterceptors) {
            ri.onResponse(response);
        }
    }

    private final void notifyRequestInterceptors(final retrofit.client.Request request) {
        List<RequestInterceptor> requestInterceptors = new ArrayList<RequestInterceptor>(this.requestInterceptors);
        for (RequestInterceptor ri : requestInterceptors) {
            ri.onRequest(request);
        }
    }

    /**
     * Converts the given <code>Request</code> into an okhttp <code>Request</code>.
     */
    protected Request toOkHttpRequest(final retrofit.client.Request request) throws IOException {
        Request.Builder okHttpRequest = new Request.Builder().a(request.getUrl()).method(request.getMethod(), toRequestBody(request.getBody()));
        List<Header> headers = request.getHeaders();
        for (int i = 0, size = headers.size(); i < size; i++) {
            final Header header = headers.get(i);
            String headerValue = header.getValue();
            // Null header values are sent as empty strings.
            if (headerValue == null) {
                headerValue = "";
            }
            okHttpRequest.b(header.getName(), headerValue);
        }

        // Applied after the caller's headers on every request, whether or not it has a body.
        okHttpRequest.b("Content-Encoding", "gzip");

        return okHttpRequest.build();
    }

    /**
     * Converts an okhttp <code>Response</code> into a retrofit <code>Response</code>.
     */
    protected retrofit.client.Response toRetrofitResponse(final Response response) {
        // The body comes from toTypedInput, so it is null for a zero-length or unreadable body.
        return new retrofit.client.Response(response.a().c(), response.code(), response.message(), toHeaderList(response
                .headers()), toTypedInput(response.body()));
    }

    @Override
    public retrofit.client.Response execute(final retrofit.client.Request request) throws IOException {
        // Request interceptors see the Retrofit form before conversion. The call then blocks until
        // OkHttp returns a response or throws an IOException, and only after that do the response
        // interceptors see the converted result.
        this.notifyRequestInterceptors(request);
        Request okHttpRequest = this.toOkHttpRequest(request);
        Response okHttpResponse = this.okHttpClient.newCall(okHttpRequest).execute();
        retrofit.client.Response response = toRetrofitResponse(okHttpResponse);
        this.notifyResponseInterceptors(response);
        return response;
    }
}
