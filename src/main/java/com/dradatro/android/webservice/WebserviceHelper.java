package com.dradatro.android.webservice;

/**
 * Builds the request body of a webservice call and parses its response body.
 *
 * @param <Request>  the request body
 * @param <Response> the parsed response
 */
public interface WebserviceHelper<Request, Response> {

	Request getRequest(Object... args);

	Response parseResponse(String response);
}
