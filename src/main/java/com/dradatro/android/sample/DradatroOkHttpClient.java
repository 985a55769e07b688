/*
 * Adapts Retrofit's Client interface to an OkHttpClient. execute first notifies the registered
 * request listeners, then converts the Retrofit request into an OkHttp request and runs it
 * synchronously. It converts the reply back into a Retrofit response and finally notifies the
 * response listeners. A shared static OkHttp interceptor gzips a request body when the request
 * declares a Content-Encoding of gzip. Both listener lists are copied before each notification, so
 * listeners may register further listeners while they are being called.
 */
package com.dradatro.android.sample;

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

import okio.GzipSink;
import okio.Okio;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

class DradatroOkHttpClient implements Client {

	/**
	 * Requests without a body go through unchanged, and so do requests whose Content-Encoding
	 * header is not exactly "gzip". When the header is "gzip", the body is replaced by a
	 * compressing wrapper and the original HTTP method is kept.
	 */
	private static final Interceptor gzipInterceptor = new Interceptor() {
		
			@Override
			public Response intercept(Interceptor.Chain chain) throws IOException {
				Request request = chain.request();
				
				if (request.body() == null) {
					return chain.proceed(request);
				}
				
				// The request passed on is either the rebuilt one carrying the gzip wrapper or the
				// untouched original, chosen by the header check.
				Response response = chain.proceed(
						"gzip".equals(request.header("Content-Encoding"))
							? request.newBuilder().a("Content-Encoding", "gzip").method(request.method(),gzipRequestBody(request.body())).build()
							: request);
						
				return response;
			}
			
			// Wraps the body so that its bytes are compressed as they are written, and reports the
			// original body's content type.
			private RequestBody gzipRequestBody(final RequestBody body) {
	            return new RequestBody() {
	                @Override public MediaType contentType() {
	                    return body.contentType();
	                }
	
	                @Override public long contentLength() {
	                    return -1; // We don't know the compressed length in advance!
	                }
	
	                @Override public void writeTo(okio.BufferedSink sink) throws java.io.IOException {
	                	okio.BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
	                    body.writeTo(gzipSink);
	                    // Closing the gzip sink flushes the remaining compressed data and writes
	                    // the gzip trailer; without it the sent body would be incomplete.
	                    gzipSink.close();
	                }
	            };
			}

	};
	
	public static interface RequestInterceptor {
		public void intercept(final retrofit.client.Request request);
	}
	public static interface ResponseInterceptor {
		public void intercept(final retrofit.client.Response response);
	}
	
	/**
	 * Listeners are kept and called in registration order; the add methods silently ignore nulls.
	 */
	private final List<RequestInterceptor> requestInterceptors = new LinkedList<DradatroOkHttpClient.RequestInterceptor>();
	private final List<ResponseInterceptor> responseInterceptors = new LinkedList<DradatroOkHttpClient.ResponseInterceptor>();
	
	private final OkHttpClient okHttpClient;

	public DradatroOkHttpClient() {
		okHttpClient = new OkHttpClient();
		okHttpClient.b(60000, TimeUnit.MILLISECONDS);
		okHttpClient.a(30000, TimeUnit.MILLISECONDS);
		
		okHttpClient.u().add(gzipInterceptor);
	}

	public final void addRequestInterceptor(RequestInterceptor requestInterceptor) {
		if (requestInterceptor == null)
			return;
		requestInterceptors.add(requestInterceptor);
	}
	
	public final void addResponseInterceptor(ResponseInterceptor responseInterceptor) {
		if (responseInterceptor == null)
			return;
		responseInterceptors.add(responseInterceptor);
	}
	
	private final void notifyRequestInterceptors(final retrofit.client.Request request) {
		// Iterating over a snapshot copy means that a listener which adds another listener does
		// not cause a ConcurrentModificationException in this loop.
		for (final RequestInterceptor requestInterceptor : new ArrayList<DradatroOkHttpClient.RequestInterceptor>(requestInterceptors))
			requestInterceptor.intercept(request);
	}
	
	private final void notifyResponseInterceptors(final retrofit.client.Response response) {
		for (final ResponseInterceptor responseInterceptor : new ArrayList<DradatroOkHttpClient.ResponseInterceptor>(responseInterceptors))
			responseInterceptor.intercept(response);
	}
	
	public void setConnectTimeout(int timeoutMs) {
		okHttpClient.b(timeoutMs, TimeUnit.MILLISECONDS); 
	}

	public void setReadTimeout(int timeoutMs) {
		okHttpClient.a(timeoutMs, TimeUnit.MILLISECONDS);
	}

	@Override
	public retrofit.client.Response execute(retrofit.client.Request request) throws IOException {
		this.notifyRequestInterceptors(request);
		Request okRequest = createOkHttpRequest(request);
		// The call blocks the current thread; if OkHttp throws an IOException, it propagates and
		// the response listeners are not notified.
		retrofit.client.Response response = toRetrofitResponse(okHttpClient.newCall(okRequest).execute());
		this.notifyResponseInterceptors(response);
		return response;
	}

	protected Request createOkHttpRequest(retrofit.client.Request request) throws IOException {
		RequestBody body = toRequestBody(request.getBody());
		// POST and PUT get an empty body when Retrofit supplies none, because OkHttp rejects these
		// methods without a body.
		if (body == null && ("POST".equals(request.getMethod()) || "PUT".equals(request.getMethod()))) {
			body = RequestBody.create(null, new byte[0]);
		}
		Request.Builder builder = new Request.Builder() //
				.url(request.getUrl()) //
				.method(request.getMethod(), body);

		List<Header> headers = request.getHeaders();
		for (int size = headers.size(), i = 0; i < size; i += 1) {
			Header header = headers.get(i);
			String value = header.getValue();
			// Null header values are passed on as empty strings.
			if (value == null) {
				value = "";
			}
			builder.b(header.getName(), value);
		}
		builder.b("Content-Encoding", "gzip"); // request body is gzipped
		return builder.build();
	}

	protected retrofit.client.Response toRetrofitResponse(Response okHttpResponse) {

		return new retrofit.client.Response(okHttpResponse.request().urlString(),
				okHttpResponse.code(), 
				okHttpResponse.message(), 
				toHeaderList(okHttpResponse.headers()), 
				toTypedInput(okHttpResponse.body()));
	}

	/**
	 * Returns null when Retrofit has no body, so that createOkHttpRequest can decide whether an
	 * empty body is needed. Otherwise it streams the TypedOutput straight into the OkHttp sink and
	 * reports the length that TypedOutput gives.
	 */
	private static RequestBody toRequestBody(final TypedOutput typedOutput) throws IOException {
		
		if (typedOutput == null) 
		{
			return null;
		}
		// MediaType.parse returns null for a mime type it cannot parse.
		final MediaType mediaType = MediaType.parse(typedOutput.mimeType());
		return new RequestBody() {

			@Override
			public MediaType contentType() {
				return mediaType;
			}

			@Override
			public void writeTo(okio.BufferedSink sink) throws IOException {
				typedOutput.writeTo(sink.outputStream());
			}
			
			@Override
			public long contentLength() {
				return typedOutput.length();
			}
		};
	}

	private static TypedInput toTypedInput(final ResponseBody responseBody) {
		// A reported length of 0 produces no TypedInput at all, and so does a failure while
		// reading the length. An unknown length of -1 is kept, so such bodies are still exposed as
		// streams.
		long contentLength; 
		try {
			contentLength = responseBody.contentLength();
			if (contentLength == 0)
				return null;
		} catch (IOException e1) {
			return null;
		}
		return new TypedInput() {

			@Override
			public String mimeType() {
				MediaType mediaType = responseBody.contentType();
				return mediaType == null ? null : mediaType.toString();
			}

			@Override
			public long length() {
				return contentLength;
			}

			@Override
			public InputStream in() throws IOException {
				return responseBody.byteStream();
			}
		};
	}

	/**
	 * Copies the headers by index, which keeps their order and keeps repeated names as separate
	 * entries.
	 */
	private static List<Header> toHeaderList(Headers okHttpHeaders) {

		int length = okHttpHeaders.size();

		List<Header> headers = new ArrayList<Header>(length);

		for (int i = 0; i < length; i += 1) {
			headers.add(new Header(okHttpHeaders.name(i), okHttpHeaders.value(i)));
		}

		return headers;
	}
	
}
