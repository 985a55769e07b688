package com.dradatro.android.webservice.callbacks;

/**
 * Told the result of a webservice call: the status code and the parsed response, or the error.
 */
public interface NetworkListener {

	void onSuccess(int resultCode, Object result);

	void onError(int errorCode, Exception exception, String errorMessage);
}
