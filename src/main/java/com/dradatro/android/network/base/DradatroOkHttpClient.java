/*
 * Adapts Retrofit's Client contract to an OkHttp client. execute first notifies the registered
 * request interceptors and converts the Retrofit request with toOkRequest. It then runs the call
 * synchronously, converts the reply with toRetrofitResponse and notifies the response
 * interceptors. Request bodies are streamed from the TypedOutput, and a POST or PUT without a body
 * gets an empty one. The static gzipInterceptor, added to every client in the constructor, can
 * swap an outgoing body for a gzip-compressing wrapper, and Stetho's interceptor is added only
 * when asked for.
 */
package com.dradatro.android.network.base;

import com.facebook.stetho.okhttp.StethoInterceptor;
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

/**
 * A retrofit {@link Client} backed by OkHttp with the possibility to add {@link DradatroRequestInterceptor} {@link DradatroResponseInterceptor}.
 */
class DradatroOkHttpClient implements Client
{
	private final OkHttpClient client;
	/**
	 * Set once in the constructor; when true, toOkRequest adds a Content-Encoding gzip header to
	 * every request it builds, with or without a body.
	 */
	private final boolean gzipEnabled;

	public DradatroOkHttpClient(boolean useGzip, boolean enableStetho)
	{
		this.gzipEnabled = useGzip;
		this.client = new OkHttpClient();
		// These two calls receive 60000 ms and 30000 ms here, and setConnectTimeout and
		// setReadTimeout later make the same calls, so those setters replace these defaults.
		this.client.b(60000, TimeUnit.MILLISECONDS);
		this.client.a(30000, TimeUnit.MILLISECONDS);
		// gzipInterceptor is a single static instance, so every client built here shares it; it
		// keeps no state between calls.
		this.client.u().add(gzipInterceptor);
		if (enableStetho)
		{
			this.client.v().add(new StethoInterceptor());
		}
	}

	/**
	 * Kept in registration order; the notify methods loop over copies, so an interceptor that
	 * registers another during a callback does not disturb the running loop, and the new one is
	 * called from the next request on.
	 */
	private final List<DradatroRequestInterceptor> requestInterceptors = new LinkedList<DradatroRequestInterceptor>();
	private final List<DradatroResponseInterceptor> responseInterceptors = new LinkedList<DradatroResponseInterceptor>();

	private static final Interceptor gzipInterceptor = new Interceptor()
	{
		@Override
		public Response intercept(Chain chain) throws IOException
		{
			Request req = chain.request();

			// Bodiless requests, such as a typical GET, pass through unchanged.
			if (req.body() == null)
			{
				return chain.proceed(req);
			}
			else if ("gzip".equals(req.a("Content-Encoding")))
			{
				// The rebuilt request swaps the body for the compressing wrapper from gzipBody,
				// which keeps the original content type.
				req = req.newBuilder().a("Content-Encoding", "gzip").method(req.d(), gzipBody(req.body())).build();
			}

			return chain.proceed(req);
		}
	};

	private static RequestBody gzipBody(final RequestBody body)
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
				// -1 marks the length as unknown, because the compressed size is only known after
				// writing.
				return -1;
			}

			@Override
			public void writeTo(final BufferedSink sink) throws IOException
			{
				final BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
				body.writeTo(gzipSink);
				// Closing the gzip sink flushes it and writes the gzip trailer; without this the
				// server would receive an incomplete stream.
				gzipSink.close();
			}
		};
	}

	/**
	 * This method adds a {@link DradatroRequestInterceptor}.
	 * @param requestInterceptor the {@link DradatroRequestInterceptor} which should be added
	 */
	public final void addRequestInterceptor(DradatroRequestInterceptor requestInterceptor)
	{
		// Null arguments are ignored, but duplicates are not filtered, so the same interceptor
		// added twice is called twice.
		if (requestInterceptor != null)
		{
			this.requestInterceptors.add(requestInterceptor);
		}
	}

	/**
	 * This method adds a {@link DradatroResponseInterceptor}.
	 * @param responseInterceptor the {@link DradatroResponseInterceptor} which should be added
	 */
	public final void addResponseInterceptor(DradatroResponseInterceptor responseInterceptor)
	{
		if (responseInterceptor != null)
		{
			this.responseInterceptors.add(responseInterceptor);
		}
	}

	private static RequestBody toRequestBody(final TypedOutput body) throws IOException
	{
		if (body == null)
		{
			// Returning null lets toOkRequest decide whether the method needs an empty body
			// instead.
			return null;
		}
		final MediaType mediaType = MediaType.parse(body.mimeType());
		return new RequestBody()
		{
			@Override
			public MediaType contentType()
			{
				return mediaType;
			}

			@Override
			public long contentLength()
			{
				return body.length();
			}

			@Override
			public void writeTo(BufferedSink sink) throws IOException
			{
				body.writeTo(sink.outputStream());
			}
		};
	}

	private static RequestBody emptyRequestBody()
	{
		return new RequestBody()
		{
			@Override
			public MediaType contentType()
			{
				return null;
			}

			@Override
			public long contentLength()
			{
				return 0;
			}

			@Override
			public void writeTo(BufferedSink sink) throws IOException
			{
			}
		};
	}

	private void notifyRequestInterceptors(retrofit.client.Request request)
	{
		List<DradatroRequestInterceptor> cache = new ArrayList<DradatroRequestInterceptor>(requestInterceptors);
		for (DradatroRequestInterceptor requestInterceptor : cache)
		{
			requestInterceptor.onRequest(request);
		}
	}

	private void notifyResponseInterceptors(retrofit.client.Response response)
	{
		List<DradatroResponseInterceptor> cache = new ArrayList<DradatroResponseInterceptor>(responseInterceptors);
		for (DradatroResponseInterceptor responseInterceptor : cache)
		{
			responseInterceptor.onResponse(response);
		}
	}

	@Override
	public retrofit.client.Response execute(retrofit.client.Request request) throws IOException
	{
		// Interceptors run before conversion and before any network I/O; if one throws, no call is
		// made.
		notifyRequestInterceptors(request);
		Request okRequest = toOkRequest(request);
		// Synchronous call; if it throws IOException, execute leaves here and the response
		// interceptors are never notified.
		com.squareup.okhttp.Response okResponse = this.client.newCall(okRequest).execute();
		retrofit.client.Response response = toRetrofitResponse(okResponse);
		notifyResponseInterceptors(response);
		return response;
	}

	protected Request toOkRequest(retrofit.client.Request request) throws IOException
	{
		RequestBody okBody = toRequestBody(request.getBody());
		// OkHttp rejects a null body for POST and PUT, so these get an empty body of length 0,
		// while other methods keep null.
		if (okBody == null && ("POST".equals(request.getMethod()) || "PUT".equals(request.getMethod())))
		{
			okBody = emptyRequestBody();
		}
		Request.Builder builder = new Request.Builder()
			.a(request.getUrl())
			.method(request.getMethod(), okBody);
		List<Header> headers = request.getHeaders();
		int headerCount = headers.size();
		for (int i = 0; i < headerCount; i++)
		{
			Header header = headers.get(i);
			String value = header.getValue();
			// A null header value becomes an empty string, so the builder never receives null.
			if (value == null)
			{
				value = "";
			}
			builder.b(header.getName(), value);
		}
		if (this.gzipEnabled)
		{
			// Added regardless of method or body, so a GET carries it too.
			builder.b("Content-Encoding", "gzip");
		}
		return builder.build();
	}

	protected retrofit.client.Response toRetrofitResponse(com.squareup.okhttp.Response response)
	{
		// The body is only wrapped here and is not read; its stream is opened when the caller
		// calls in() on the TypedInput.
		return new retrofit.client.Response(response.a().c(), response.code(), response.message(), toHeaderList(response.headers()), toTypedInput(response.body()));
	}

	private static TypedInput toTypedInput(final ResponseBody body)
	{
		try
		{
			// An empty body is handed on as null.
			final long length = body.contentLength();
			// Only an exact 0 counts as empty; an unknown length of -1 is passed on as the
			// TypedInput's length.
			if (length == 0)
			{
				return null;
			}
			return new TypedInput()
			{
				@Override
				public String mimeType()
				{
					MediaType mediaType = body.contentType();
					return mediaType == null ? null : mediaType.toString();
				}

				@Override
				public long length()
				{
					return length;
				}

				@Override
				public InputStream in() throws IOException
				{
					return body.byteStream();
				}
			};
		}
		catch (IOException e)
		{
			// If the length cannot be read, the response is handed on with no body rather than
			// failing.
			return null;
		}
	}

	private static List<Header> toHeaderList(Headers headers)
	{
		int count = headers.size();
		List<Header> headerList = new ArrayList<Header>(count);
		for (int i = 0; i < count; i++)
		{
			// Entries are copied by index in order, so a header name that repeats stays as
			// separate entries.
			headerList.add(new Header(headers.a(i), headers.b(i)));
		}
		return headerList;
	}

	public void setReadTimeout(int millis)
	{
		this.client.a(millis, TimeUnit.MILLISECONDS);
	}

	public void setConnectTimeout(int millis)
	{
		this.client.b(millis, TimeUnit.MILLISECONDS);
	}

}
