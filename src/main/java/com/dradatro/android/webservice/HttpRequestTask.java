package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callbacks.HttpCallback;

import java.util.Hashtable;

/**
 * One queued http request of the webservice: url, method, headers and body, and the callback that
 * hears how it ended. HttpRequestThread sets callbackWrapper, which hands the result on to callback.
 */
public class HttpRequestTask {
    public final String url;
    public final String method;
    public final Hashtable<String, String> headers;
    public final String body;
    public final HttpCallback callback;
    public HttpCallback callbackWrapper;

    public HttpRequestTask(String url, String method, Hashtable<String, String> headers, String body, HttpCallback callback) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.callback = callback;
    }
}
