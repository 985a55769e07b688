package com.dradatro.android.webservice.callbacks;

import java.util.Hashtable;

/**
 * Told how an http request of the webservice ended: its status code, the body (or the error
 * message) and the response headers.
 */
public interface HttpCallback {

	void onSuccess(int code, String body, Hashtable<String, String> headers);

	void onError(int code, Exception e, String message, Hashtable<String, String> headers);
}
