/*
 * Performs blocking HTTP calls over one shared OkHttp client and reports each outcome to an
 * HttpCallback. request picks the verb and body, builds the headers, runs the call through
 * getClient and readBody, then routes the status to onSuccess or onError. getClient builds the
 * client once and caches it in the static clientWrapper that later calls reuse. The client gets a
 * cookie jar, an interceptor chain and, outside debug configurations, certificate pinning.
 * ApiDeprecatedResponseInterceptor turns a 410 reply into an exception, which request reports as
 * an error.
 */
package com.dradatro.android.webservice;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.dradatro.android.network.base.BaseCommunication;
import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.network.base.DradatroCookieJar;
import com.dradatro.android.network.base.DradatroOkHttpClientWrapper;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.network.base.exceptions.ApiDeprecatedException;
import com.dradatro.android.network.base.interceptors.AccessTokenInterceptor;
import com.dradatro.android.network.base.interceptors.GzipInterceptor;
import com.dradatro.android.network.base.interceptors.HeaderInterceptor;
import com.dradatro.android.network.base.interceptors.Oauth2RefreshTokenInterceptor;
import com.dradatro.android.network.base.interceptors.RateLimitResponseInterceptor;
import com.dradatro.android.webservice.callbacks.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
public final class Http {
    /**
     * Cached client shared by all callers, filled by the first getClient call; the interceptors
     * keep the configuration passed on that first call.
     */
    public static DradatroOkHttpClientWrapper clientWrapper;

    /**
     * DELETE entry point; request never attaches a body to DELETE, so null is passed.
     */
    public static void delete2(String url, RtNetworkConfiguration rtNetworkConfiguration, Hashtable<String, String> hashtable, final HttpCallback httpCallback) {
        request(url, rtNetworkConfiguration, "DELETE", hashtable, null, httpCallback);
    }

    /**
     * Returns the cached client when one exists and ignores the argument in that case. Otherwise
     * it builds a client with a 30 s connect and 60 s read timeout, the shared cookie jar and the
     * interceptor chain, then caches it.
     */
    public static OkHttpClient getClient(RtNetworkConfiguration rtNetworkConfiguration) {
        DradatroOkHttpClientWrapper dradatroOkHttpClientWrapper = clientWrapper;
        if (dradatroOkHttpClientWrapper != null) {
            return dradatroOkHttpClientWrapper;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(30000L, timeUnit);
        builder.readTimeout(60000L, timeUnit);
        builder.cookieJar(DradatroCookieJar.Companion.getInstance().getValue());
        // OkHttp runs application interceptors in the order added, so the access token interceptor
        // is outermost and ApiDeprecatedResponseInterceptor, added last, is the first to see each
        // network response.
        builder.addInterceptor(new AccessTokenInterceptor(rtNetworkConfiguration));
        builder.addInterceptor(new GzipInterceptor());
        builder.addInterceptor(new Oauth2RefreshTokenInterceptor(rtNetworkConfiguration));
        builder.addInterceptor(new RateLimitResponseInterceptor());
        builder.addInterceptor(new HeaderInterceptor(rtNetworkConfiguration, true));
        builder.addInterceptor(new ApiDeprecatedResponseInterceptor(rtNetworkConfiguration));
        Iterator it = new ArrayList().iterator();
        while (it.hasNext()) {
            builder.addInterceptor((Interceptor) it.next());
        }
        // Debug configurations get no pinning from setupPinning.
        if (!rtNetworkConfiguration.isDebug()) {
            BaseCommunication.setupPinning(builder, rtNetworkConfiguration.getApiBaseUrl(), rtNetworkConfiguration.getUrl());
        }
        DradatroOkHttpClientWrapper newWrapper = new DradatroOkHttpClientWrapper(builder.build());
        clientWrapper = newWrapper;
        return newWrapper;
    }

    /**
     * Reads the whole body into memory and decodes it as UTF-8. It returns null when the response
     * has no body and an empty string if reading fails partway, so a failed read looks like an
     * empty body. Each read fills at most 4096 bytes, so a 10,000 byte body takes at least three
     * reads.
     */
    public static String readBody(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            InputStream byteStream = body.byteStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = byteStream.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                return byteArrayOutputStream.toString("UTF-8");
            } catch (IOException unused) {
                return "";
            } finally {
                // Both streams are closed even after a failed read, and errors from closing are
                // ignored.
                try {
                    byteStream.close();
                    byteArrayOutputStream.close();
                } catch (IOException unused2) {
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Blocks the calling thread until the whole body has been read. A null url or header table
     * throws before any callback runs, while a null callback is allowed. Exceptions thrown while
     * building or executing the call, including the ApiDeprecatedException raised on a 410, reach
     * onError with code -500 and the exception.
     */
    public static void request(String url, RtNetworkConfiguration rtNetworkConfiguration, String method, Hashtable<String, String> requestHeaders, String body, HttpCallback httpCallback) {
        if (url == null) {
            throw new IllegalArgumentException("url is null");
        }
        if (requestHeaders == null) {
            throw new IllegalArgumentException("requestHeaders is null");
        }
        Hashtable<String, String> responseHeaders = new Hashtable<>();
        int code = 0;
        String responseBody;
        try {
            OkHttpClient client = getClient(rtNetworkConfiguration);
            Request.Builder requestBuilder = new Request.Builder();
            Headers.Builder headersBuilder = new Headers.Builder();
            Enumeration<String> keys = requestHeaders.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                // Header values pass through Utils.sanitize; names are used as given.
                headersBuilder.add(key, Utils.sanitize(requestHeaders.get(key)));
            }
            // Only POST and PUT send a JSON body; everything else is DELETE or GET
            if (!"POST".equals(method) && !"PUT".equals(method) || body == null) {
                // A POST or PUT with a null body also lands here and goes out as a GET, as does
                // any other verb such as PATCH.
                requestBuilder = "DELETE".equals(method) ? new Request.Builder().delete(null) : new Request.Builder().get();
            } else {
                // The string is sent unchanged under application/json; nothing checks that it is
                // valid JSON.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
                if ("POST".equals(method)) {
                    requestBuilder = new Request.Builder().post(requestBody);
                } else if ("PUT".equals(method)) {
                    requestBuilder = new Request.Builder().put(requestBody);
                }
            }
            Request.Builder urlBuilder = requestBuilder.headers(headersBuilder.build()).url(url);
            Request request = !(urlBuilder instanceof Request.Builder) ? urlBuilder.build() : OkHttp3Instrumentation.build(urlBuilder);
            Response response = (!(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request)).execute();
            code = response.code();
            responseBody = readBody(response);
        } catch (Exception e) {
            if (httpCallback != null) {
                httpCallback.onError(-500, e, "", responseHeaders);
            }
            return;
        } catch (Throwable t) {
            if (code / 100 == 2) {
                if (httpCallback != null) {
                    httpCallback.onSuccess(code, "", responseHeaders);
                }
            } else if (httpCallback != null) {
                httpCallback.onError(code, null, "", responseHeaders);
            }
            throw t;
        }
        // Any 2xx counts as success: 204 / 100 = 2 calls onSuccess. A 304 gives 3 and calls
        // onError with the body as the message argument and no exception.
        if (code / 100 == 2) {
            if (httpCallback != null) {
                httpCallback.onSuccess(code, responseBody, responseHeaders);
            }
        } else if (httpCallback != null) {
            httpCallback.onError(code, null, responseBody, responseHeaders);
        }
    }

    /**
     * Reports a 410 reply to the configuration's deprecation handler along with the request URL,
     * then throws, so the response never reaches the caller. In request this shows up as onError
     * with code -500.
     */
    public static class ApiDeprecatedResponseInterceptor implements Interceptor {
        public final RtNetworkConfiguration configuration;

        public ApiDeprecatedResponseInterceptor(RtNetworkConfiguration rtNetworkConfiguration) {
            this.configuration = rtNetworkConfiguration;
        }

        @Override // okhttp3.Interceptor
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Response proceed = chain.proceed(chain.request());
            if (proceed.code() == 410) {
                this.configuration.getApiDeprecationHandler().onApiDeprecated(chain.request().url().toString());
                throw new ApiDeprecatedException(proceed);
            }
            return proceed;
        }
    }
}
